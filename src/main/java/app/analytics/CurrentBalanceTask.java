/*
 * Queued task that wraps the balance map in Balances, validates it when it runs, and sends the
 * result to the backend as an event record. Nothing is sent if the backend is missing, validation
 * returns null, or "cb" is excluded.
 */
package app.analytics;

import app.events.Balances;

import com.eltenix.analytics.internal.validator.Validator;
import com.eltenix.analytics.internal.validator.ValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class CurrentBalanceTask extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final Map<String, Long> balances;

    public CurrentBalanceTask(SdkFacade facade, Map<String, Long> balances) {
        super(0);
        this.facade = facade;
        this.balances = balances;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend == null) {
            this.facade.reportNotInitialized("currentBalance");
        } else {
            Balances balances = ValidatorRules.INSTANCE.validateCurrentBalance(new Balances(this.balances));
            // The exclusion check runs before the null check here, so it is evaluated even when
            // the balances were rejected.
            if (!Validator.INSTANCE.isExcluded("cb", null) && balances != null) {
                backend.sendCurrentBalance(balances);
            }
        }
        return Unit.INSTANCE;
    }
}
