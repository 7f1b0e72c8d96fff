/*
 * Offers identification from an id source and config fetching from an oauth string.
 */
package backend;

import com.eltenix.analytics.internal.backend.BackendConfig;

public interface BackendConfigSource {

    IdentificationResult identify(String idSource);

    BackendConfig fetchConfig(String oauth);

}
