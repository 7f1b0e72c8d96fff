/*
 * Queued task that finishes a progression event. When run, it clones the parameters, validates the
 * clone with the event name, and sends the validated name and parameters to the backend unless
 * "pe" is excluded for that name.
 */
package app.analytics;

import com.eltenix.analytics.external.analytics.DTDFinishProgressionEventParameters;
import com.eltenix.analytics.internal.validator.Validator;
import com.eltenix.analytics.internal.validator.ValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishProgressionEventTask extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final DTDFinishProgressionEventParameters parameters;
    public final String eventName;

    public FinishProgressionEventTask(SdkFacade facade, DTDFinishProgressionEventParameters parameters, String eventName) {
        super(0);
        this.facade = facade;
        this.parameters = parameters;
        this.eventName = eventName;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend == null) {
            this.facade.reportNotInitialized("finishProgressionEvent");
        } else {
            // The validator is given a clone, not the caller's object. The clone is taken when the
            // task runs, so it reflects the state of the parameters at that moment.
            DTDFinishProgressionEventParameters clonedParameters = this.parameters.clone();
            ValidatorRules.ValidFinishProgressionEvent event = ValidatorRules.INSTANCE.validateFinishProgressionEvent(this.eventName, clonedParameters);
            if (event != null && !Validator.INSTANCE.isExcluded("pe", this.eventName)) {
                backend.finishProgressionEvent(event.getEventName(), event.getParameters());
            }
        }
        return Unit.INSTANCE;
    }
}
