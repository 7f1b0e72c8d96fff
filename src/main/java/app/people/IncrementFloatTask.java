/*
 * Task that, when invoked, adds a FloatParameter to a people value through the tracker's service.
 * It shares validation and reporting with the integer variant: PeopleTracker.validateParameter
 * under "increment", service.increment only for a non-null result, and an unavailability report
 * when service is null.
 */
package app.people;

import app.model.FloatParameter;

import com.eltenix.analytics.internal.core.Core;
import com.eltenix.analytics.internal.services.IPeopleService;
import com.eltenix.analytics.internal.validator.PeopleValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IncrementFloatTask extends Lambda implements Function0 {

    public final PeopleTracker tracker;
    public final String key;
    public final FloatParameter value;

    public IncrementFloatTask(PeopleTracker tracker, String key, FloatParameter parameter) {
        super(0);
        this.tracker = tracker;
        this.key = key;
        this.value = parameter;
    }

    @Override
    public Object invoke() {
        PeopleValidatorRules.ValidPeopleParameter validIncrement = null;
        IPeopleService service = tracker.service;
        if (service == null) {
            Core.INSTANCE.getAnalyticsProxy().reportServiceUnavailable("increment");
        } else {
            // Null means the reserved value type was wrong, validateSet returned null or the key
            // is excluded; nothing is sent then.
            validIncrement = PeopleTracker.validateParameter(tracker, key, value, "increment");
            if (validIncrement != null) {
                service.increment(validIncrement.getKey(), validIncrement.getPeopleParameter());
            }

        }
        return Unit.INSTANCE;
    }
}
