/*
 * Queued task that validates a user id when it runs and passes the validated value to the
 * backend's trackEvent. A rejected id is reported as a canceled call. A missing backend is only
 * logged.
 */
package app.analytics;

import com.eltenix.analytics.internal.validator.ValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetUserIdTask extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final String userId;

    public SetUserIdTask(SdkFacade facade, String userId) {
        super(0);
        this.facade = facade;
        this.userId = userId;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend == null) {
            this.facade.reportNotInitialized("SetUserId");
        } else {
            ValidatorRules rules = ValidatorRules.INSTANCE;
            // This local shadows the field, so the backend is given the validator's return value,
            // not this.userId.
            String userId = rules.validateUserId("SetUserId", this.userId);
            if (userId != null) {
                backend.setUserId(userId);
            } else {
                rules.notifyThatMethodExecutionWasCanceled("SetUserId");
            }
        }
        return Unit.INSTANCE;
    }
}
