/*
 * Queued task that validates an ad impression's network, revenue, currency and placement when it
 * runs, then forwards the validated data to the backend. All four values are captured at
 * construction. Validation happens only at execution, against whichever backend is current at that
 * time.
 */
package app.analytics;

import com.eltenix.analytics.internal.validator.ValidateAdImpressionData;
import com.eltenix.analytics.internal.validator.Validator;
import com.eltenix.analytics.internal.validator.ValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdImpressionTask extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final String adNetwork;
    public final double revenue;
    public final String currency;
    public final String placement;

    public AdImpressionTask(SdkFacade facade, String adNetwork, double revenue, String currency, String placement) {
        super(0);
        this.facade = facade;
        this.adNetwork = adNetwork;
        this.revenue = revenue;
        this.currency = currency;
        this.placement = placement;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend == null) {
            this.facade.reportNotInitialized("adImpression");
        } else {
            ValidateAdImpressionData validatedData = ValidatorRules.INSTANCE.validateAdImpression(this.adNetwork, this.revenue, this.currency, this.placement);
            // The "adrv" exclusion check is given no key, so it keeps or drops every ad impression
            // alike. A null validation result also drops the event.
            if (validatedData != null && !Validator.INSTANCE.isExcluded("adrv", null)) {
                backend.sendAdImpression(validatedData);
            }
        }
        return Unit.INSTANCE;
    }
}
