/*
 * Deferred start of a progression event. With a backend set, the event name is validated together
 * with a clone of the parameters, and the result is forwarded only if validation returns non-null
 * and the event name is not excluded. Without a backend, it only reports startProgressionEvent as
 * uninitialized.
 */
package app.analytics;

import com.eltenix.analytics.external.analytics.DTDStartProgressionEventParameters;
import com.eltenix.analytics.internal.validator.Validator;
import com.eltenix.analytics.internal.validator.ValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartProgressionEventAction extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final DTDStartProgressionEventParameters parameters;
    public final String eventName;

    public StartProgressionEventAction(SdkFacade facade, DTDStartProgressionEventParameters parameters, String eventName) {
        super(0);
        this.facade = facade;
        this.parameters = parameters;
        this.eventName = eventName;
    }

    @Override
    public Object invoke() {
        SdkFacade facade = this.facade;
        DTDStartProgressionEventParameters parameters = this.parameters;
        String eventName = this.eventName;
        AnalyticsBackend sdk = facade.sdk;
        if (sdk == null) {
            facade.reportNotInitialized("startProgressionEvent");
        } else {
            // parameters must be non-null here, since clone is called on it. Validation receives
            // the clone's result rather than the caller's object.
            DTDStartProgressionEventParameters validParams = ValidatorRules.INSTANCE.validateStartProgressionEvent(eventName, parameters.clone());
            if (validParams != null && !Validator.INSTANCE.isExcluded("pe", eventName)) {
                sdk.startProgressionEvent(eventName, validParams);
            }
        }

        return Unit.INSTANCE;
    }
}
