/*
 * Stand-in (see UserMessagingPlatform): the consent status that the last request set.
 */
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;

    private int status = UNKNOWN;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public int getConsentStatus() {
        return status;
    }

    public boolean isConsentFormAvailable() {
        return status == REQUIRED;
    }

    void setConsentStatus(int status) {
        this.status = status;
    }

    /**
     * The stub calls success or failure at once, on the caller's thread. The library answers only
     * after its network request.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        if (activity == null) {
            failure.onConsentInfoUpdateFailure(new FormError(2, "No activity"));
            return;
        }
        ConsentDebugSettings debug = parameters.debugSettings;
        boolean inEea = debug != null && debug.geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
        if (status != OBTAINED || !inEea) {
            status = inEea ? REQUIRED : NOT_REQUIRED;
        }
        success.onConsentInfoUpdateSuccess();
    }

    public void reset() {
        status = UNKNOWN;
    }
}
