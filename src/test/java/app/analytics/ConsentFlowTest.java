/*
 * Drives the consent calls against a host loaded from the working directory, checking the status
 * after each step and, at the end, the callbacks the host recorded in order.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.syvodor.admob.AGConsent;

import host.ConsentHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentFlowTest {
    @Test
    public void consentFlowReachesTheNativeHost() throws Exception {
        ConsentHost.load(new File(System.getProperty("user.dir")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Without debug settings the form call fails, as the recorded onFormError shows, and the
        // status read afterwards is 1.
        AGConsent.requestConsentInfoUpdate(activity, false);
        AGConsent.loadAndShowConsentForm(activity);
        assertEquals(1, AGConsent.getConsentStatus());

        // The debug update with one test device and the flag set moves the status to 2; the form
        // is then dismissed, giving 3, and reset brings it back to 0.
        AGConsent.requestConsentInfoUpdateDebug(activity, new String[] {"device"}, true);
        assertEquals(2, AGConsent.getConsentStatus());
        AGConsent.loadAndShowConsentForm(activity);
        assertEquals(3, AGConsent.getConsentStatus());
        AGConsent.resetConsentInfo();
        assertEquals(0, AGConsent.getConsentStatus());
        assertEquals("onConsentInfoUpdate\nonFormError 1 Consent form is not available\nonConsentInfoUpdate\nonFormDismissed\n",
                ConsentHost.records());
    }
}
