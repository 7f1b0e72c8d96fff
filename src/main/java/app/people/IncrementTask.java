/*
 * Task that, when invoked, adds an IncrementParameter to a people value through the tracker's
 * service. Key and value go through PeopleTracker.validateParameter under the name "increment",
 * and only a non-null result reaches service.increment; when no service is set, the call is
 * reported as unavailable instead.
 */
package app.people;

import app.model.IncrementParameter;

import com.eltenix.analytics.internal.core.Core;
import com.eltenix.analytics.internal.services.IPeopleService;
import com.eltenix.analytics.internal.validator.PeopleValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IncrementTask extends Lambda implements Function0 {

    public final PeopleTracker tracker;
    public final String key;
    public final IncrementParameter value;

    public IncrementTask(PeopleTracker tracker, String key, IncrementParameter parameter) {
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
            // Null here covers a reserved-type mismatch, a null validateSet result or an excluded
            // key; the increment is then dropped without a report.
            validIncrement = PeopleTracker.validateParameter(tracker, key, value, "increment");
            if (validIncrement != null) {
                service.increment(validIncrement.getKey(), validIncrement.getPeopleParameter());
            }

        }
        return Unit.INSTANCE;
    }
}
