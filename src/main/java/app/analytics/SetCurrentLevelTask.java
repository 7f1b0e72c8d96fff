/*
 * Queued task that sets the level on the backend when it runs, after checking that the value lies
 * inside the allowed interval.
 */
package app.analytics;

import com.eltenix.analytics.internal.validator.Validator;
import com.eltenix.analytics.internal.validator.ValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetCurrentLevelTask extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final int level;

    public SetCurrentLevelTask(SdkFacade facade, int level) {
        super(0);
        this.facade = facade;
        this.level = level;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend == null) {
            this.facade.reportNotInitialized("setCurrentLevel");
        } else if (Validator.INSTANCE.inInterval("SetCurrentLevel", "The level argument value", this.level, 1, 2147483646)) {
            backend.setLevel(this.level);
        } else {
            ValidatorRules.INSTANCE.notifyThatMethodExecutionWasCanceled("SetCurrentLevel");
        }
        return Unit.INSTANCE;
    }
}
