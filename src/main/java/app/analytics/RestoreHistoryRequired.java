/*
 * Deferred check of whether transaction history must be restored; it is forwarded to the facade's
 * backend when one is set.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RestoreHistoryRequired extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final Function1<Boolean, Unit> callback;

    public RestoreHistoryRequired(SdkFacade facade, Function1<? super Boolean, Unit> callback) {
        super(0);
        this.facade = facade;
        this.callback = (Function1<Boolean, Unit>) callback;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend sdk = facade.sdk;
        if (sdk == null) {
            // Without a backend the answer defaults to false. It is given before
            // isRestoreTransactionHistoryRequired is reported as uninitialized.
            callback.invoke(Boolean.FALSE);
            facade.reportNotInitialized("isRestoreTransactionHistoryRequired");
        } else {
            sdk.isRestoreTransactionHistoryRequired(callback);
        }

        return Unit.INSTANCE;
    }
}
