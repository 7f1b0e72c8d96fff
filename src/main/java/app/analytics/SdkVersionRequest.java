/*
 * Deferred request for the SDK version. Invoking it forwards the callback to the facade's backend.
 * When no backend is set, it answers with an empty string and reports that getSDKVersion was
 * called before initialization.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SdkVersionRequest extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final Function1<String, Unit> callback;

    public SdkVersionRequest(SdkFacade facade, Function1<? super String, Unit> callback) {
        super(0);
        this.facade = facade;
        this.callback = (Function1<String, Unit>) callback;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend sdk = facade.sdk;
        if (sdk == null) {
            // The callback is answered before the report, so the caller gets a value even on this
            // path.
            callback.invoke("");
            facade.reportNotInitialized("getSDKVersion");
        } else {
            sdk.getSdkVersion(callback);
        }

        return Unit.INSTANCE;
    }
}
