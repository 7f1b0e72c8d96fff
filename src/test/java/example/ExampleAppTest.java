/*
 * Runs the example flow once, with nothing asserted: it points the SDK at a local server stub,
 * initializes it, and calls event, people, push and getter methods. It then flushes, waits for the
 * queue and prints how many reports the stub stored. A native consent host is then compiled and
 * loaded, and AGConsent runs a debug consent request and form on a Robolectric activity. Last, it
 * prints the callbacks the host recorded.
 */
package example;

import app.analytics.SdkFacade;

import com.eltenix.analytics.external.analytics.DTDAccrualType;
import com.eltenix.analytics.external.analytics.DTDCustomEventParameters;
import com.eltenix.analytics.external.analytics.DTDFinishProgressionEventParameters;
import com.eltenix.analytics.external.analytics.DTDSocialNetwork;
import com.eltenix.analytics.external.analytics.DTDStartProgressionEventParameters;
import com.eltenix.analytics.internal.core.Core;
import com.eltenix.analytics.internal.queue.QueueManager;

import app.model.IncrementParameter;
import app.model.PeopleParameter;

import java.util.Collections;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AnalyticsServerStub;

/** The app's part: start the SDK against the local server stand-in, call the jobs, print what comes back. */
@RunWith(RobolectricTestRunner.class)
public class ExampleAppTest {
    @Test
    public void run() throws Exception {
        AnalyticsServerStub server = new AnalyticsServerStub();
        // Set before initialize, which is when requests to the stub are expected to start.
        System.setProperty("analytics.baseUrl", server.baseUrl());
        SdkFacade sdk = Core.INSTANCE.getSdkFacade();
        // Clears the facade's sdk field before initialize.
        sdk.sdk = null;
        Core.INSTANCE.initialize(RuntimeEnvironment.getApplication(), "example-app-key");
        sdk.setIdentifiersListener(id -> System.out.println("assigned id: " + id));
        sdk.customEvent("game_won", new DTDCustomEventParameters().add("score", 120));
        sdk.levelUp(2, Collections.singletonMap("gold", 50L));
        sdk.currencyAccrual("gold", 20, "quest", DTDAccrualType.Earned);
        // The stub's /verify/payment reply has status 0 when the request body contains "GPA., as
        // this order id would.
        sdk.realCurrencyPayment("starter_pack", 2.99, "USD", "GPA.1234");
        sdk.startProgressionEvent("Forest", new DTDStartProgressionEventParameters("map", 1));
        sdk.finishProgressionEvent("Forest", new DTDFinishProgressionEventParameters(true, 42, Collections.emptyMap(), Collections.emptyMap()));
        sdk.tutorial(-1);
        sdk.socialNetworkConnect(new DTDSocialNetwork("vk"));
        sdk.adImpression("network", 0.01, "banner", "menu");
        Core.INSTANCE.getPeopleTracker().set("name", new PeopleParameter("Ann"), "set");
        Core.INSTANCE.getPeopleTracker().increment("coins", new IncrementParameter(5));
        Core.INSTANCE.getPushEvents().trackPushToken("push-token", false);
        sdk.setUserId("player-1");
        // Getter callbacks are Kotlin function types, so they return Unit through the print
        // helper.
        sdk.getUserId(id -> print("user id: " + id));
        sdk.getTrackingAvailability(on -> print("tracking: " + on));
        sdk.getSDKVersion(version -> print("sdk version: " + version));
        sdk.flushBufferedEvents();
        // Reports are sent from the queue thread, so the count is read only after it drains.
        QueueManager.Companion.waitForIdle();
        System.out.println("reports received by the server: " + server.reports.size());
        // Compiles stubs/native/consent_host.c under user.dir with gcc and loads it; this must
        // come before records(), which is native. A failed build throws IllegalStateException.
        host.ConsentHost.load(new java.io.File(System.getProperty("user.dir")));
        // setup() takes the activity through create, start and resume before it is passed to the
        // consent calls.
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.syvodor.admob.AGConsent.requestConsentInfoUpdateDebug(activity, new String[0], true);
        // With the UMP stubs, the form loads only while the consent status is REQUIRED.
        com.syvodor.admob.AGConsent.loadAndShowConsentForm(activity);
        System.out.print("consent callbacks in the native host:\n" + host.ConsentHost.records());
        server.stop();
    }

    /**
     * Prints the line and returns Unit.INSTANCE, the value a Kotlin callback must give back.
     */
    private static Unit print(String line) {
        System.out.println(line);
        return Unit.INSTANCE;
    }
}
