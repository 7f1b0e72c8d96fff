/*
 * Task that, when invoked, clears the current user through the tracker's people service, or
 * reports clearUser as unavailable when no service is set; both paths return Unit.INSTANCE.
 */
package app.people;

import com.eltenix.analytics.internal.core.Core;
import com.eltenix.analytics.internal.services.IPeopleService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearUserTask extends Lambda implements Function0 {

    public final PeopleTracker tracker;

    public ClearUserTask(PeopleTracker tracker) {
        super(0);
        this.tracker = tracker;
    }

    @Override
    public Object invoke() {
        // The service is read at invoke time, so a service assigned after construction is still
        // used.
        IPeopleService service = tracker.service;
        if(service == null) {
            Core.INSTANCE.getAnalyticsProxy().reportServiceUnavailable("clearUser");
            return Unit.INSTANCE;
        }
        service.clearUser();
        return Unit.INSTANCE;
    }
}
