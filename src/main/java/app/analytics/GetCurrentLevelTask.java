/*
 * Queued query that delivers an integer through the callback. With an initialized backend, it
 * hands the callback to the backend's getCurrentLevel, which decides when the callback is called.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GetCurrentLevelTask extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final Function1<Integer, Unit> callback;

    public GetCurrentLevelTask(SdkFacade facade, Function1<? super Integer, Unit> callback) {
        super(0);
        this.facade = facade;
        this.callback = (Function1<Integer, Unit>) callback;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend == null) {
            // The callback is answered with 0 before the error is logged, so callers still get a
            // reply when the SDK is not initialized.
            this.callback.invoke(0);
            this.facade.reportNotInitialized("getCurrentLevel");
        } else {
            backend.getCurrentLevel(this.callback);
        }
        return Unit.INSTANCE;
    }
}
