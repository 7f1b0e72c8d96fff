/*
 * Queued query for the device id, delivered through the callback. The backend's getDeviceId
 * decides when the callback is called.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GetDeviceIdTask extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final Function1<String, Unit> callback;

    public GetDeviceIdTask(SdkFacade facade, Function1<? super String, Unit> callback) {
        super(0);
        this.facade = facade;
        this.callback = (Function1<String, Unit>) callback;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend == null) {
            // An empty string is passed to the callback before logging, so the caller still
            // receives an answer while the SDK is not initialized.
            this.callback.invoke("");
            this.facade.reportNotInitialized("getDeviceId");
        } else {
            backend.getDeviceId(this.callback);
        }
        return Unit.INSTANCE;
    }
}
