/*
 * Queued by the facade's background callback. When run, it tells the backend to stop activity, and
 * it does nothing, without logging, if the SDK is not initialized yet.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StopActivityTask extends Lambda implements Function0 {
    public final SdkFacade facade;

    public StopActivityTask(SdkFacade facade) {
        super(0);
        this.facade = facade;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend != null) {
            backend.stopActivity();
        }
        return Unit.INSTANCE;
    }
}
