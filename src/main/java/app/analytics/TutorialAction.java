/*
 * Deferred tutorial-step event. With a backend, the step is validated and, if accepted and not
 * excluded, sent. Without a backend, tutorial is reported as uninitialized.
 */
package app.analytics;

import com.eltenix.analytics.internal.validator.Validator;
import com.eltenix.analytics.internal.validator.ValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialAction extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final int step;

    public TutorialAction(SdkFacade facade, int step) {
        super(0);
        this.facade = facade;
        this.step = step;
    }

    @Override
    public Object invoke() {
        SdkFacade facade = this.facade;
        int step = this.step;
        AnalyticsBackend sdk = facade.sdk;
        if (sdk == null) {
            facade.reportNotInitialized("tutorial");
        } else {
            Integer validStep = ValidatorRules.INSTANCE.validateTutorial(step);
            // The exclusion check and the send both use validStep, not the raw step field.
            if (validStep != null && !Validator.INSTANCE.isExcluded("tr", validStep)) {
                sdk.sendTutorialEvent(validStep);
            }
        }

        return Unit.INSTANCE;
    }
}
