/*
 * Receives converted referrer states, then Play-service availability through onReferrerStateClose.
 */
package app.referrer;

public interface ReferrerCallback {
    void onReferrerState(ReferrerState referrerState);
    void onReferrerStateClose(ReferrerState referrerState);
}
