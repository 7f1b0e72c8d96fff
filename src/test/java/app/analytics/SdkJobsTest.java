/*
 * Exercises the public SDK calls end to end on Robolectric against a local stub server. Each test
 * calls the facade, flushes buffered events, waits for the SDK queue to drain and then searches
 * the joined JSON reports for event codes and values. Setup starts a new stub per test and
 * initializes under a fixed key; restart() initializes again so that persistence across process
 * starts can be checked. Refused input is checked through the captured log, and callback values
 * through answer().
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.model.FloatParameter;
import app.model.IncrementParameter;
import app.model.PeopleParameter;

import com.eltenix.analytics.external.analytics.DTDAccrualType;
import com.eltenix.analytics.external.analytics.DTDFinishProgressionEventParameters;
import com.eltenix.analytics.external.analytics.DTDReferralProperty;
import com.eltenix.analytics.external.analytics.DTDSocialNetwork;
import com.eltenix.analytics.external.analytics.DTDStartProgressionEventParameters;
import com.eltenix.analytics.internal.core.Core;
import com.eltenix.analytics.internal.queue.QueueManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.AnalyticsServerStub;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    private AnalyticsServerStub server;
    /**
     * Taken once from the Core singleton; restart() clears its sdk field, so later calls still go
     * through this same facade.
     */
    private final SdkFacade sdk = Core.INSTANCE.getSdkFacade();

    @Before
    public void start() throws Exception {
        server = new AnalyticsServerStub();
        // Set before restart() so the stub address is already in place when initialize runs.
        System.setProperty("analytics.baseUrl", server.baseUrl());
        restart();
    }

    /** A new process of the same install: the SDK is started again with the same app key. */
    private void restart() {
        // Draining first lets work queued by the previous instance finish before its reference is
        // dropped.
        QueueManager.Companion.waitForIdle();
        sdk.sdk = null;
        Core.INSTANCE.initialize(RuntimeEnvironment.getApplication(), "jobs-key");
        QueueManager.Companion.waitForIdle();
    }

    @After
    public void stop() {
        server.stop();
    }

    private String sent() {
        // Events may sit in a buffer, so they are flushed and the queue drained before reading;
        // server.reports holds everything the stub received since it started, so each call also
        // returns earlier reports.
        sdk.flushBufferedEvents();
        QueueManager.Companion.waitForIdle();
        return String.join("\n", server.reports);
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * Adapts a Kotlin callback API: the lambda stores the value and returns Unit, and after the
     * queue drains the stored value is returned, or null if the callback has not run by then.
     */
    private <T> T answer(java.util.function.Consumer<kotlin.jvm.functions.Function1<? super T, Unit>> call) {
        AtomicReference<T> value = new AtomicReference<>();
        call.accept(v -> {
            value.set(v);
            return Unit.INSTANCE;
        });
        QueueManager.Companion.waitForIdle();
        return value.get();
    }

    private static Map<String, Long> map(String key, long value) {
        Map<String, Long> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void levelUpAndCurrentLevel() {
        // The 5 gold earned before the level up is expected inside the lu event as
        // earnedResources, next to the balance passed to levelUp.
        sdk.currencyAccrual("gold", 5, "quest", DTDAccrualType.Earned);
        sdk.levelUp(2, map("gold", 100));
        String report = sent();
        assertTrue(report, report.contains("\"code\":\"lu\"") && report.contains("\"balance\":{\"gold\":100}")
                && report.contains("\"earnedResources\":{\"gold\":5}"));
        sdk.setCurrentLevel(7);
        assertEquals(Integer.valueOf(7), this.<Integer>answer(sdk::getCurrentLevel));
    }

    @Test
    public void currencies() {
        sdk.currencyAccrual("gems", 3, "shop", DTDAccrualType.Bought);
        sdk.setCurrentLevel(4);
        sdk.sendVirtualCurrencyPayment("sword", "weapon", 30, Collections.singletonMap("gold", 30));
        sdk.currentBalance(map("gold", 70));
        String report = sent();
        // A Bought accrual is nested by source and then currency, so 3 gems from shop become
        // {"shop":{"gems":3}} under bought.
        assertTrue(report, report.contains("\"code\":\"ca\"") && report.contains("\"bought\":{\"shop\":{\"gems\":3}}"));
        assertTrue(report, report.contains("\"code\":\"vp\"") && report.contains("\"purchaseId\":\"sword\""));
        assertTrue(report, report.contains("\"code\":\"cb\"") && report.contains("\"balance\":{\"gold\":70}"));
    }

    @Test
    public void refusedValuesAreLoggedAndNotSent() {
        // An empty currency name and level 0 are both refused, so neither ca nor lu may reach the
        // server.
        sdk.currencyAccrual("", 5, "quest", DTDAccrualType.Earned);
        sdk.levelUp(0, map("gold", 1));
        Map<String, Object> many = new HashMap<>();
        com.eltenix.analytics.external.analytics.DTDCustomEventParameters params = new com.eltenix.analytics.external.analytics.DTDCustomEventParameters();
        // The loop runs from 0 to the limit inclusive, one parameter more than allowed; with the
        // limit of 25 quoted in the log it adds p0 to p25, 26 in all.
        for (int i = 0; i <= sdk.getEventParamsCount(); i++) {
            params.add("p" + i, i);
        }
        sdk.customEvent("tooMany", params);
        String report = sent();
        assertFalse(report, report.contains("\"code\":\"lu\"") || report.contains("tooMany") || report.contains("\"code\":\"ca\""));
        assertTrue(logged("The currencyName [] must be from 1 to 64 characters"));
        assertTrue(logged("The number of parameters [26] is out of range [0..25]"));
    }

    @Test
    public void paymentsAndSubscriptions() {
        // The same order id twice must produce one rp event; splitting on the code and subtracting
        // one counts its occurrences, since one match gives two pieces.
        sdk.realCurrencyPayment("pack", 1.99, "USD", "GPA.1");
        sdk.realCurrencyPayment("pack", 1.99, "USD", "GPA.1");
        sdk.subscriptionPayment("vip", 4.99, "EUR", "GPA.2");
        // After the subscription payment a history restore is expected to be required, and once
        // subscriptionHistory is given it no longer is.
        assertTrue(this.<Boolean>answer(sdk::isRestoreTransactionHistoryRequired));
        sdk.subscriptionHistory(Collections.singletonList("{\"productId\":\"vip\",\"orderId\":\"GPA.2\"}"));
        String report = sent();
        assertEquals(report, 1, report.split("\"code\":\"rp\"").length - 1);
        assertTrue(report, report.contains("\"code\":\"sbs\"") && report.contains("\"productID\":\"vip\""));
        assertFalse(this.<Boolean>answer(sdk::isRestoreTransactionHistoryRequired));
        // The order id paid above is expected to verify as valid and the unknown id X as not
        // valid.
        assertEquals(com.eltenix.analytics.external.anticheat.DTDReceiptStatus.ReceiptValid, this.<com.eltenix.analytics.external.anticheat.DTDVerifyResponse>answer(
                cb -> sdk.verifyPayment("{\"orderId\":\"GPA.1\"}", cb)).receiptStatus);
        assertEquals(com.eltenix.analytics.external.anticheat.DTDReceiptStatus.ReceiptNotValid, this.<com.eltenix.analytics.external.anticheat.DTDVerifyResponse>answer(
                cb -> sdk.verifyPayment("{\"orderId\":\"X\"}", cb)).receiptStatus);
    }

    @Test
    public void tutorialProgressionSocialAdAndReferrer() {
        // Two calls with the same step must yield one tr event in the report.
        sdk.tutorial(-1);
        sdk.tutorial(-1);
        sdk.startProgressionEvent("Forest", new DTDStartProgressionEventParameters("map", 2));
        // Finishes the progression started above; duration 30 ends up inside the result object of
        // the pe event and the earned map under earned.
        sdk.finishProgressionEvent("Forest", new DTDFinishProgressionEventParameters(true, 30, map("hp", 1), map("coin", 9)));
        sdk.socialNetworkConnect(new DTDSocialNetwork("vk"));
        sdk.socialNetworkPost(new DTDSocialNetwork("vk"), "win");
        // Ad revenue is expected as an adrv event with revenue 0.5, and the referrer map as an rf
        // event keyed by source.
        sdk.adImpression("net", 0.5, "banner", "main");
        sdk.referrer(Collections.singletonMap(DTDReferralProperty.Source, "ads"));
        String report = sent();
        assertEquals(report, 1, report.split("\"code\":\"tr\"").length - 1);
        assertTrue(report, report.contains("\"code\":\"pe\"") && report.contains("\"duration\":30") && report.contains("\"earned\":{\"coin\":9}"));
        assertTrue(report, report.contains("\"code\":\"sc\"") && report.contains("\"code\":\"sp\"") && report.contains("\"reason\":\"win\""));
        assertTrue(report, report.contains("\"code\":\"adrv\"") && report.contains("\"revenue\":0.5"));
        assertTrue(report, report.contains("\"code\":\"rf\"") && report.contains("\"source\":\"ads\""));
    }

    @Test
    public void userIdsDeviceAndVersion() {
        sdk.setUserId("alice");
        assertEquals("alice", this.<String>answer(sdk::getUserId));
        // replaceUserId moves from the current id alice to bob, which getUserId must then return.
        sdk.replaceUserId("alice", "bob");
        assertEquals("bob", this.<String>answer(sdk::getUserId));
        assertFalse(this.<String>answer(sdk::getDeviceId).isEmpty());
        assertEquals(64, this.<String>answer(sdk::getObfuscatedAccountId).length());
        assertEquals(SdkVersion.version, this.<String>answer(sdk::getSDKVersion));
    }

    @Test
    public void trackingOffDropsEvents() {
        // Turning tracking off still sends a ts event with trackingAllowed false, while later
        // events such as this tutorial step are dropped.
        sdk.setTrackingAvailability(false);
        assertFalse(this.<Boolean>answer(sdk::getTrackingAvailability));
        sdk.tutorial(3);
        String report = sent();
        assertTrue(report, report.contains("\"trackingAllowed\":false"));
        assertFalse(report, report.contains("\"step\":3"));
        sdk.setTrackingAvailability(true);
        // stopTracking turns tracking off again even right after it was enabled.
        sdk.stopTracking();
        assertFalse(this.<Boolean>answer(sdk::getTrackingAvailability));
    }

    @Test
    public void peopleProfile() {
        app.people.PeopleTracker people = Core.INSTANCE.getPeopleTracker();
        people.set("name", new PeopleParameter("Ann"), "set");
        // Passed as AGE but named [age] in the log, a reserved key that must hold a Long, so this
        // String value is refused.
        people.setOnce("AGE", new PeopleParameter("old"), "setOnce");
        people.increment("coins", new IncrementParameter(2));
        // Increments add up: 2 then 3 leaves coins at 5, both in getValue and in the up event.
        people.increment("coins", new IncrementParameter(3));
        people.increment("rating", new FloatParameter(1.5));
        people.unset(Arrays.asList("name"));
        assertEquals(5L, this.<PeopleParameter>answer(cb -> people.getValue("coins", cb)).value);
        assertTrue(logged("The value of the reserved key [age] must be a Long"));
        String report = sent();
        assertTrue(report, report.contains("\"code\":\"up\"") && report.contains("\"coins\":5") && report.contains("\"rating\":1.5"));
        people.clearUser();
        assertEquals(null, this.<PeopleParameter>answer(cb -> people.getValue("coins", cb)));
    }

    @Test
    public void userDataOutlivesARestart() {
        app.people.PeopleTracker people = Core.INSTANCE.getPeopleTracker();
        sdk.setUserId("keeper");
        sdk.setCurrentLevel(5);
        people.set("nick", new PeopleParameter("Kim"), "set");
        sdk.tutorial(1);
        // Each restart builds a new SDK instance under the same key; the user id, level and people
        // value must survive both.
        restart();
        sdk.currencyAccrual("coins", 3, "chest", DTDAccrualType.Earned);
        restart();
        assertEquals("keeper", this.<String>answer(sdk::getUserId));
        assertEquals(Integer.valueOf(5), this.<Integer>answer(sdk::getCurrentLevel));
        assertEquals("Kim", this.<PeopleParameter>answer(cb -> people.getValue("nick", cb)).value);
        sdk.tutorial(1);
        String report = sent();
        // The second tutorial(1) after the restarts adds no tr event, so step 1 appears once
        // across all reports, and the accrual made between restarts is still sent.
        assertEquals(report, 1, report.split("\"code\":\"tr\"").length - 1);
        assertTrue(report, report.contains("\"code\":\"ca\"") && report.contains("\"earned\":{\"chest\":{\"coins\":3}}"));
    }

    @Test
    public void leftoverAccrualsAreReportedInSessionOrder() {
        com.eltenix.analytics.internal.domain.User late = new com.eltenix.analytics.internal.domain.User(1, "late");
        late.sessionId = 20L;
        com.eltenix.analytics.internal.domain.User early = new com.eltenix.analytics.internal.domain.User(2, "early");
        early.sessionId = 10L;
        com.eltenix.analytics.internal.domain.User none = new com.eltenix.analytics.internal.domain.User(3, null);
        // Sorting late (20), none and early (10) must give early, late, then none: ascending
        // session id, with the user whose sessionId was never set placed last.
        assertEquals(Arrays.asList(early, late, none),
                kotlin.collections.CollectionsKt.sortedWith(Arrays.asList(late, none, early), new SessionIdComparator<>()));
    }

    @Test
    public void timersSendAliveMarksAccrualsAndCloseTheSessionInTheBackground() throws Exception {
        // Short timers of 100 ms for alive marks, requests and accruals, a 300 ms session timeout
        // and a request after each event, so a 600 ms wait covers several rounds.
        server.config = "{\"aliveTimeout\":100,\"requestTimeout\":100,\"currencyAccrualTimeout\":100,"
                + "\"sessionTimeout\":300,\"eventsCountForRequest\":1,\"configVersion\":1}";
        sdk.sdk = null;
        Core.INSTANCE.initialize(RuntimeEnvironment.getApplication(), "timers-key");
        sdk.currencyAccrual("gold", 4, "quest", DTDAccrualType.Earned);
        Core.INSTANCE.getPushEvents().trackPushToken("t", true);
        Thread.sleep(600);
        QueueManager.Companion.waitForIdle();
        String report = String.join("\n", server.reports);
        // After the wait, the stub must have received an alive mark, the accrual and the push
        // token without any explicit flush.
        assertTrue(report, report.contains("\"code\":\"al\"") && report.contains("\"earned\":{\"quest\":{\"gold\":4}}")
                && report.contains("\"code\":\"pt\""));
        int starts = report.split("\"code\":\"ss\"").length - 1;
        sdk.lifecycleListener.onEnterBackground();
        // Staying in the background for 600 ms, twice the 300 ms session timeout, makes the return
        // to the foreground start one new session.
        Thread.sleep(600);
        sdk.lifecycleListener.onEnterForeground();
        QueueManager.Companion.waitForIdle();
        assertEquals(starts + 1, sent().split("\"code\":\"ss\"").length - 1);
        sdk.lifecycleListener.onEnterBackground();
        QueueManager.Companion.waitForIdle();
    }

    @Test
    public void installReferrerIsSentOnceAtStart() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo store = new android.content.pm.PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        // A store package, a resolvable bind intent and a bound service stub together let the
        // install referrer service be reached without a real store.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(store);
        android.content.ComponentName service = new android.content.ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.serviceInfo = new android.content.pm.ServiceInfo();
        info.serviceInfo.packageName = service.getPackageName();
        info.serviceInfo.name = service.getClassName();
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new android.content.Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service), info);
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(service,
                new com.google.android.finsky.externalreferrer.IGetInstallReferrerService.Stub() {
                    @Override
                    public android.os.Bundle c(android.os.Bundle request) {
                        android.os.Bundle reply = new android.os.Bundle();
                        reply.putString("install_referrer", "utm_source=store");
                        return reply;
                    }
                });
        sdk.sdk = null;
        Core.INSTANCE.initialize(app, "referrer-key");
        // Alternates three times between draining the SDK queue and running the main looper, so
        // work handed between the two threads during binding can finish.
        for (int i = 0; i < 3; i++) {
            QueueManager.Companion.waitForIdle();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        QueueManager.Companion.waitForIdle();
        String report = sent();
        assertEquals(report, 1, report.split("\"installReferrer\":\"utm_source=store\"").length - 1);
        sdk.referrer(Collections.singletonMap(DTDReferralProperty.Source, "ads"));
        // Once the install referrer has been sent, a later manual referrer is expected to be left
        // out.
        assertFalse(sent().contains("\"source\":\"ads\""));
    }

    @Test
    public void pushEvents() {
        push.QueuedPushEvents pushEvents = Core.INSTANCE.getPushEvents();
        // Each push call is expected as its own event: pt with the token, then pr and po.
        pushEvents.trackPushToken("token-1", false);
        pushEvents.trackPushReceived(7L, 3);
        pushEvents.trackPushOpened(7L, 3, "{}");
        String report = sent();
        assertTrue(report, report.contains("\"code\":\"pt\"") && report.contains("\"token\":\"token-1\""));
        assertTrue(report, report.contains("\"code\":\"pr\"") && report.contains("\"code\":\"po\""));
    }

    @Test
    public void identifiersListenerReceivesAssignedId() {
        AtomicReference<Long> id = new AtomicReference<>();
        // The listener is registered, and once the queue drains it must have been given an id
        // above 1000.
        sdk.setIdentifiersListener(id::set);
        QueueManager.Companion.waitForIdle();
        assertTrue(id.get() != null && id.get() > 1000);
    }
}
