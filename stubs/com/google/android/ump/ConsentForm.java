/*
 * Stand-in (see UserMessagingPlatform): a consent form whose showing ends with the user's consent.
 */
package com.google.android.ump;

import android.app.Activity;

public final class ConsentForm {
    private final ConsentInformation information;

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        information.setConsentStatus(ConsentInformation.OBTAINED);
        listener.onConsentFormDismissed(null);
    }
}
