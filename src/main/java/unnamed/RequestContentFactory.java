/*
 * Turns a JSON body plus identifiers into request content for sending.
 */
package unnamed;

import com.eltenix.analytics.internal.backend.Identifiers;
import com.eltenix.analytics.internal.network.IRequestContent;

public interface RequestContentFactory {
    IRequestContent create(String json, Identifiers ids);
}
