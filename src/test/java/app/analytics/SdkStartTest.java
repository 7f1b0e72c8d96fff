package app.analytics;

import static org.junit.Assert.assertTrue;


import com.eltenix.analytics.external.analytics.DTDCustomEventParameters;
import com.eltenix.analytics.internal.core.Core;
import com.eltenix.analytics.internal.queue.QueueManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    @Test
    public void callBeforeStartLogsAndStartStoresEvents() {
        SdkFacade sdk = Core.INSTANCE.getSdkFacade();
        sdk.tutorial(1);
        QueueManager.Companion.waitForIdle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("tutorial method an error has occurred: The SDK is not initialized yet!")));
        System.setProperty("analytics.baseUrl", "http://127.0.0.1:9");
        Core.INSTANCE.initialize(org.robolectric.RuntimeEnvironment.getApplication(), "app-key");
        sdk.customEvent("win", new DTDCustomEventParameters().add("score", 10));
        QueueManager.Companion.waitForIdle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("\"code\":\"ce\"") && l.msg.contains("\"score\":10")));
    }
}
