/*
 * Robolectric tests of the analytics SDK's task queue and start-up. The first test checks that
 * QueueManager runs submitted tasks in submission order on a thread named "analytics-queue". The
 * second calls the facade before and after Core.initialize against a local AnalyticsServerStub and
 * checks what reaches the server. Work runs on the queue thread, so each step calls waitForIdle
 * before it asserts.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltenix.analytics.external.analytics.DTDCustomEventParameters;
import com.eltenix.analytics.internal.core.Core;
import com.eltenix.analytics.internal.queue.QueueManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.AnalyticsServerStub;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    /**
     * True when any message captured by Robolectric's log shadow contains the text as a substring.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void queuedTasksRunInOrderOffTheCallersThread() {
        // Tasks add on the queue thread while the test thread reads afterwards, hence a concurrent
        // list.
        java.util.List<String> runs = new java.util.concurrent.CopyOnWriteArrayList<>();
        for (int i = 0; i < 3; i++) {
            final int n = i;
            // Each entry joins the index with the running thread's name, so "1analytics-queue"
            // checks order and thread at once.
            QueueManager.Companion.runIncoming(() -> runs.add(n + Thread.currentThread().getName()));
        }
        QueueManager.Companion.waitForIdle();
        assertEquals(java.util.Arrays.asList("0analytics-queue", "1analytics-queue", "2analytics-queue"), runs);
    }

    @Test
    public void startsStoresAndSendsReports() throws Exception {
        SdkFacade sdk = Core.INSTANCE.getSdkFacade();
        // Called before initialize, so the test expects only a logged "not initialized" error.
        sdk.tutorial(1);
        QueueManager.Companion.waitForIdle();
        assertTrue(logged("tutorial method an error has occurred: The SDK is not initialized yet!"));

        AnalyticsServerStub server = new AnalyticsServerStub();
        System.setProperty("analytics.baseUrl", server.baseUrl());
        try {
            Core.INSTANCE.initialize(RuntimeEnvironment.getApplication(), "app-key");
            QueueManager.Companion.waitForIdle();
            // Baseline count of stored reports after start, compared after the refused flush.
            int sent = server.reports.size();
            assertTrue("session start is sent at start", sent > 0);
            // 25 is the eventParamsCount in the stub's default config reply.
            assertEquals("the config is loaded at start", 25, sdk.getEventParamsCount());
            assertEquals("Open", ((AnalyticsFacade) sdk.sdk).servicesFactory.getConfigService().messagingCategories
                    .categories.get(0).buttons.get(0).text);

            // While refusing, the stub answers 500 and stores nothing, so the count must stay at
            // the baseline.
            server.refuse = true;
            sdk.customEvent("win", new DTDCustomEventParameters().add("score", 10));
            sdk.flushBufferedEvents();
            QueueManager.Companion.waitForIdle();
            assertEquals(sent, server.reports.size());

            // The second flush is expected to resend the event kept from the refused one, so the
            // last report holds code "ce" and score 10.
            server.refuse = false;
            sdk.flushBufferedEvents();
            QueueManager.Companion.waitForIdle();
            String report = server.reports.get(server.reports.size() - 1);
            assertTrue(report, report.contains("\"code\":\"ce\"") && report.contains("\"score\":10"));
        } finally {
            // Runs even when an assertion fails, so the stub's port is released.
            server.stop();
        }
    }
}
