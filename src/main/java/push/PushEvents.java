/*
 * Contract for reporting three push events: opened, token and received.
 */
package push;

public interface PushEvents {
    void trackPushOpened(long pushId, int sendLogId, String eventPayload);

    void trackPushToken(String token, boolean isTestModeOn);

    void trackPushReceived(long pushId, int sendLogId);
}
