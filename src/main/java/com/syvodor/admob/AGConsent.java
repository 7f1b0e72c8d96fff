/*
 * Bridges the User Messaging Platform consent flow to native code. Java starts requests, stores
 * the resulting ConsentInformation in a static field, and reports each outcome through the native
 * callbacks. The field is set only by requestConsentInfoUpdate, so until that runs,
 * getConsentStatus returns 0, loadAndShowConsentForm reports error 1 and reset does nothing. The
 * form is loaded and shown on the activity's UI thread, and its dismissal or errors go to
 * onFormDismissed or onFormError.
 */
package com.syvodor.admob;

import android.app.Activity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class AGConsent
{
  /**
   * Set only by the private requestConsentInfoUpdate and null before that; every reader checks for
   * null first.
   */
  private static ConsentInformation consentInfo;
  
  public static int getConsentStatus()
  {
    if (consentInfo != null) {
      return consentInfo.getConsentStatus();
    }
    // Returned while no update has been requested yet, because consentInfo is still null.
    return 0;
  }
  
  public static int getConsentType()
  {
    // Always 0, since no consent type is read from the SDK.
    return 0;
  }
  
  public static void loadAndShowConsentForm(final Activity activity)
  {
    // Error code 1 is reported at once on the calling thread, both when no info was fetched and
    // when the SDK reports no form available.
    if ((consentInfo == null) || (!consentInfo.isConsentFormAvailable()))
    {
      onFormError(1, "Consent form is not available");
      return;
    }
    activity.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        UserMessagingPlatform.loadConsentForm(activity, new UserMessagingPlatform.OnConsentFormLoadSuccessListener()
        {
          @Override
          public void onConsentFormLoadSuccess(final ConsentForm consentForm)
          {
            // The show call is posted to the UI thread again, so it runs there whatever thread
            // delivers the load callback.
            activity.runOnUiThread(new Runnable()
            {
              @Override
              public void run()
              {
                consentForm.show(activity, new ConsentForm.OnConsentFormDismissedListener()
                {
                  @Override
                  public void onConsentFormDismissed(FormError formError)
                  {
                    // A non-null FormError means showing failed; only a null error counts as a
                    // normal dismissal.
                    if (formError != null)
                    {
                      AGConsent.onFormError(formError.getErrorCode(), formError.getMessage());
                      return;
                    }
                    AGConsent.onFormDismissed();
                  }
                });
              }
            });
          }
        }, new UserMessagingPlatform.OnConsentFormLoadFailureListener()
        {
          @Override
          public void onConsentFormLoadFailure(FormError formError)
          {
            AGConsent.onFormError(formError.getErrorCode(), formError.getMessage());
          }
        });
      }
    });
  }
  
  public static native void onConsentInfoUpdate();
  
  public static native void onConsentInfoUpdateError(int errorCode, String message);
  
  public static native void onFormDismissed();
  
  public static native void onFormError(int errorCode, String message);
  
  private static void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters)
  {
    // Each call replaces the cached instance, so later status, form and reset calls use the one
    // from the latest request.
    consentInfo = UserMessagingPlatform.getConsentInformation(activity);
    consentInfo.requestConsentInfoUpdate(activity, parameters, new ConsentInformation.OnConsentInfoUpdateSuccessListener()
    {
      @Override
      public void onConsentInfoUpdateSuccess()
      {
        AGConsent.onConsentInfoUpdate();
      }
    }, new ConsentInformation.OnConsentInfoUpdateFailureListener()
    {
      @Override
      public void onConsentInfoUpdateFailure(FormError formError)
      {
        AGConsent.onConsentInfoUpdateError(formError.getErrorCode(), formError.getMessage());
      }
    });
  }
  
  public static void requestConsentInfoUpdate(Activity activity, boolean underAgeOfConsent)
  {
    // Sets only the under-age tag, with no debug settings.
    requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(underAgeOfConsent).build());
  }
  
  public static void requestConsentInfoUpdateDebug(Activity activity, String[] testDeviceHashedIds, boolean inEea)
  {
    ConsentDebugSettings.Builder builder = new ConsentDebugSettings.Builder(activity);
    builder.setDebugGeography(inEea ? ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA : ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
    // An empty array adds no test devices, and a null array would throw a NullPointerException
    // here.
    for (String testDeviceHashedId : testDeviceHashedIds)
    {
      builder.addTestDeviceHashedId(testDeviceHashedId);
    }
    requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().setConsentDebugSettings(builder.build()).build());
  }
  
  public static void resetConsentInfo()
  {
    if (consentInfo != null) {
      // Clears the stored consent through the SDK but keeps the same instance, so later status
      // queries still go through it.
      consentInfo.reset();
    }
  }
}
