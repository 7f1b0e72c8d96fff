/*
 * Starts the session keeping that goes with an activity start. The SDK has no Android service of
 * its own, so this only logs the start; the session itself is kept by the activity service.
 */
package com.eltenix.analytics.internal.utils;

import android.content.Context;

import com.eltenix.analytics.internal.logger.Logger;

public final class Services {
    private final Context context;

    public Services(Context context) {
        this.context = context;
    }

    public void startSessionService() {
        Logger.INSTANCE.debug("Session service started for " + context.getPackageName(), null);
    }
}
