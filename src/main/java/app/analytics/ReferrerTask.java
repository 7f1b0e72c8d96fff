/*
 * Queued task that validates referral properties when it runs and passes the validated map to the
 * backend's setReferralProperties. The map is held by reference, so entries changed before the
 * task runs are what gets validated.
 */
package app.analytics;

import com.eltenix.analytics.external.analytics.DTDReferralProperty;
import com.eltenix.analytics.internal.validator.Validator;
import com.eltenix.analytics.internal.validator.ValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class ReferrerTask extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final Map<DTDReferralProperty, String> referrerProperties;

    public ReferrerTask(SdkFacade facade, Map<DTDReferralProperty, String> referrerProperties) {
        super(0);
        this.facade = facade;
        this.referrerProperties = referrerProperties;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend == null) {
            this.facade.reportNotInitialized("referrer");
        } else {
            Map<DTDReferralProperty, String> referrer = ValidatorRules.INSTANCE.validateReferrer(this.referrerProperties);
            // A null result from validateReferrer, or the "rf" exclusion (which takes no key),
            // drops the whole referrer update.
            if (referrer != null && !Validator.INSTANCE.isExcluded("rf", null)) {
                backend.setReferralProperties(referrer);
            }
        }
        return Unit.INSTANCE;
    }
}
