/*
 * Invoking it calls sendBufferedEvents on the facade itself; FlushIncomingAction wraps it so the
 * call runs through the incoming queue.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FlushEventsAction
    extends Lambda implements Function0 {

    public final AnalyticsFacade facade;

    public FlushEventsAction(AnalyticsFacade facade) {
        super(0);
        this.facade = facade;
    }

    @Override
    public Object invoke() {
        facade.sendBufferedEvents();
        return Unit.INSTANCE;
    }
}
