/*
 * Queued task that validates a previous and a new user id when it runs and passes the validated
 * pair to the backend's replaceUserId. If validation fails, it reports the call as canceled. If
 * the backend is missing, it only logs an error.
 */
package app.analytics;

import com.eltenix.analytics.internal.validator.ValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReplaceUserIdTask extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final String previousUserId;
    public final String newUserId;

    public ReplaceUserIdTask(SdkFacade facade, String previousUserId, String newUserId) {
        super(0);
        this.facade = facade;
        this.previousUserId = previousUserId;
        this.newUserId = newUserId;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend == null) {
            this.facade.reportNotInitialized("replaceUserId");
        } else {
            ValidatorRules.UsersId usersId = ValidatorRules.INSTANCE.validateReplaceUserId("replaceUserId", this.previousUserId, this.newUserId);
            // No exclusion check applies to this call. A null result means validation rejected the
            // ids.
            if (usersId != null) {
                backend.replaceUserId(usersId.getPrevUserName(), usersId.getUserName());
            } else {
                ValidatorRules.INSTANCE.notifyThatMethodExecutionWasCanceled("replaceUserId");
            }
        }
        return Unit.INSTANCE;
    }
}
