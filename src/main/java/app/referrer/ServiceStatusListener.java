/*
 * Told whether Play services are on the device.
 */
package app.referrer;

public interface ServiceStatusListener {
    void onAvailable();

    void onUnavailable();
}
