/*
 * Contract for receiving raw install-referrer states or an error report.
 */
package app.referrer;

public interface ReferrerStateHandler {
    void reportError();
    void handleState(InstallReferrerState referrerState);
}
