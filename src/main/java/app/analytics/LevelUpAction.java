/*
 * Deferred level-up event. The parameter map is wrapped in Balances and validated together with
 * the level. It is sent if validation returns non-null and the event is not excluded. Without a
 * backend, levelUp is reported as uninitialized.
 */
package app.analytics;

import com.eltenix.analytics.internal.validator.Validator;
import com.eltenix.analytics.internal.validator.ValidatorRules;

import app.events.Balances;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LevelUpAction extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final int level;
    public final Map<String, Long> parameters;

    public LevelUpAction(SdkFacade facade, int level, Map<String, Long> parameters) {
        super(0);
        this.facade = facade;
        this.level = level;
        this.parameters = parameters;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend sdk = facade.sdk;
        if (sdk == null) {
            facade.reportNotInitialized("levelUp");
        } else {
            Balances valParam = ValidatorRules.INSTANCE.validateLevelUp(level, new Balances(parameters));
            // Unlike the other actions, exclusion is checked before the null result, so isExcluded
            // runs even for rejected input. The send uses the original level.
            if (!Validator.INSTANCE.isExcluded("lu", null) && valParam != null) {
                sdk.sendLevelUp(level, valParam);
            }
        }

        return Unit.INSTANCE;
    }
}
