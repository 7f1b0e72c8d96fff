/*
 * Deferred query for tracking availability; it forwards the callback to the facade's backend when
 * one is set.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TrackingAvailabilityRequest extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final Function1<Boolean, Unit> callback;

    public TrackingAvailabilityRequest(SdkFacade facade, Function1<? super Boolean, Unit> callback) {
        super(0);
        this.facade = facade;
        this.callback = (Function1<Boolean, Unit>) callback;
    }

    @Override
    public Object invoke() {
        SdkFacade facade = this.facade;
        AnalyticsBackend sdk = facade.sdk;
        Function1<Boolean, Unit> callback = this.callback;
        if (sdk == null) {
            // Without a backend the callback gets true, not false. It is answered before
            // getTrackingAvailability is reported as called before initialization.
            callback.invoke(Boolean.TRUE);
            facade.reportNotInitialized("getTrackingAvailability");
        } else {
            sdk.getTrackingAvailability(callback);
        }

        return Unit.INSTANCE;
    }
}
