/*
 * Deferred user-id query. The callback goes to the facade's backend when one is set. Otherwise it
 * is answered at once with an empty string, and getUserId is then reported as called before
 * initialization.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserIdRequest extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final Function1<String, Unit> callback;

    public UserIdRequest(SdkFacade facade, Function1<? super String, Unit> callback) {
        super(0);
        this.facade = facade;
        this.callback = (Function1<String, Unit>) callback;
    }

    @Override
    public Object invoke() {
        SdkFacade facade = this.facade;
        AnalyticsBackend sdk = facade.sdk;
        Function1<String, Unit> callback = this.callback;
        if (sdk == null) {
            callback.invoke("");
            facade.reportNotInitialized("getUserId");
        } else {
            sdk.getUserId(callback);
        }

        return Unit.INSTANCE;
    }
}
