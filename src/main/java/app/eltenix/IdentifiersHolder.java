/*
 * Mutable state shared by ListenerSetter and IdentifierNotifier; both fields start null.
 */
package app.eltenix;

import com.eltenix.analytics.external.analytics.DTDIdentifiersListener;

public final class IdentifiersHolder {
    public ReferralListener callback;
    public DTDIdentifiersListener listener;
}
