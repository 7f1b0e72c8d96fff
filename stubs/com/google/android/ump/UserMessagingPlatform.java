/*
 * Stand-in for the consent library, which no registry serves here: only the members that
 * AGConsent calls. The consent information follows the request: debug geography EEA makes consent
 * required with a form, any other geography makes it not required; a shown and dismissed form
 * makes it obtained, and reset makes it unknown.
 */
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    private static final ConsentInformation INFORMATION = new ConsentInformation();

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success, OnConsentFormLoadFailureListener failure) {
        if (INFORMATION.isConsentFormAvailable()) {
            success.onConsentFormLoadSuccess(new ConsentForm(INFORMATION));
        } else {
            failure.onConsentFormLoadFailure(new FormError(1, "No consent form is available"));
        }
    }
}
