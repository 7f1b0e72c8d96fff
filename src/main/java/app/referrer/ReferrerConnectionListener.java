/*
 * What the install referrer connection reports.
 */
package app.referrer;

/**
 * Only onReferrerReceived carries data. Each of the other four methods takes no arguments, and the
 * outcome is told by which one is called.
 */
public interface ReferrerConnectionListener {
    void onReferrerReceived(String installReferrer, boolean googlePlayInstant, long beginTimestampSeconds, long clickTimestampSeconds);

    void onReferrerMissing();

    void onServiceUnavailable();

    void onFeatureNotSupported();

    void onDisconnected();
}
