/*
 * Checks that Play services are installed on the device.
 */
package app.playservices;

import android.content.Context;
import android.content.pm.PackageManager;

import app.referrer.ServiceStatusListener;

public final class PlayServiceRepository {
    private final Context context;

    public PlayServiceRepository(Context context) {
        this.context = context;
    }

    public void checkAvailability(ServiceStatusListener listener) {
        try {
            // The returned info is discarded; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            // Exactly one callback runs per call, on the caller's thread.
            listener.onAvailable();
        } catch (PackageManager.NameNotFoundException e) {
            listener.onUnavailable();
        }
    }
}
