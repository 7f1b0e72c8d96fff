/*
 * Queued task that records a currency accrual. When run, it validates the currency name, amount
 * and source, applies the "ca" exclusion keyed by the raw source, and sends the accrual together
 * with its type to the backend. Without an initialized backend it only logs an error.
 */
package app.analytics;

import com.eltenix.analytics.external.analytics.DTDAccrualType;
import com.eltenix.analytics.internal.validator.Validator;
import com.eltenix.analytics.internal.validator.ValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CurrencyAccrualTask extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final String currencyName;
    public final int amount;
    public final String source;
    public final DTDAccrualType accrualType;

    public CurrencyAccrualTask(SdkFacade facade, String currencyName, int amount, String source, DTDAccrualType accrualType) {
        super(0);
        this.facade = facade;
        this.currencyName = currencyName;
        this.amount = amount;
        this.source = source;
        this.accrualType = accrualType;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend == null) {
            this.facade.reportNotInitialized("currencyAccrual");
        } else {
            // Only the name and source are taken back from the validator. The amount sent below is
            // this.amount again, widened to long, and the accrual type is passed on unchanged.
            ValidatorRules.ValidCurrencyAccrual accrual = ValidatorRules.INSTANCE.validateCurrencyAccrual(this.currencyName, this.amount, this.source);
            if (accrual != null && !Validator.INSTANCE.isExcluded("ca", this.source)) {
                backend.sendAccrualEvent(accrual.getCurrencyName(), this.amount, accrual.getSource(), this.accrualType);
            }
        }
        return Unit.INSTANCE;
    }
}
