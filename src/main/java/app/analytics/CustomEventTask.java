/*
 * Queued task for a named custom event. When run, it validates the name together with the
 * parameter map taken from the parameters object, then sends the validated name and params. The
 * "ce" exclusion is keyed by the raw event name, not the validated one.
 */
package app.analytics;

import com.eltenix.analytics.external.analytics.DTDCustomEventParameters;
import com.eltenix.analytics.internal.validator.Validator;
import com.eltenix.analytics.internal.validator.ValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CustomEventTask extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final String eventName;
    public final DTDCustomEventParameters customEventParameters;

    public CustomEventTask(SdkFacade facade, String eventName, DTDCustomEventParameters customEventParameters) {
        super(0);
        this.facade = facade;
        this.eventName = eventName;
        this.customEventParameters = customEventParameters;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend == null) {
            this.facade.reportNotInitialized("customEvent");
        } else {
            // The parameters are read when the task runs, so changes made after queuing are
            // included. customEventParameters must not be null, because it is dereferenced here.
            ValidatorRules.ValidCustomEvent result = ValidatorRules.INSTANCE.validateCustomEvent(this.eventName, this.customEventParameters.getParams());
            if (result != null && !Validator.INSTANCE.isExcluded("ce", this.eventName)) {
                backend.sendEventWithParams(result.getName(), result.getParams());
            }
        }
        return Unit.INSTANCE;
    }
}
