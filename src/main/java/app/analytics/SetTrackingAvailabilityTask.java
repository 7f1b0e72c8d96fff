/*
 * Queued task that turns tracking on or off through the backend's setTrackingEnabled when it runs.
 * The flag is captured at construction. With no initialized backend, the change is dropped and
 * only an error is logged.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetTrackingAvailabilityTask extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final boolean available;

    public SetTrackingAvailabilityTask(SdkFacade facade, boolean available) {
        super(0);
        this.facade = facade;
        this.available = available;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend == null) {
            this.facade.reportNotInitialized("setTrackingAvailability");
        } else {
            backend.setTrackingEnabled(this.available);
        }
        return Unit.INSTANCE;
    }
}
