/*
 * Told when the app's identifiers listener is set, so that it hears the id already assigned.
 */
package app.eltenix;

public interface ReferralListener {
    void notifySdkBackendIdentifier();
}
