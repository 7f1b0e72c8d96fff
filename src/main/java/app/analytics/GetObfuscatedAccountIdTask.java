/*
 * Queued query that hands the callback to the backend's getUserIdHash, so the string the callback
 * receives comes from that call.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GetObfuscatedAccountIdTask extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final Function1<String, Unit> callback;

    public GetObfuscatedAccountIdTask(SdkFacade facade, Function1<? super String, Unit> callback) {
        super(0);
        this.facade = facade;
        this.callback = (Function1<String, Unit>) callback;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend == null) {
            // Answers with an empty string before logging, so callers waiting on the callback are
            // not left without a reply when the SDK is not initialized.
            this.callback.invoke("");
            this.facade.reportNotInitialized("getObfuscatedAccountId");
        } else {
            backend.getUserIdHash(this.callback);
        }
        return Unit.INSTANCE;
    }
}
