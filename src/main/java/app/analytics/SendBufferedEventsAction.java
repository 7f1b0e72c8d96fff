/*
 * Logs that enough events have gathered, then calls sendBufferedEvents on the facade's backend
 * directly, unlike FlushEventsAction, which goes through the facade's own sendBufferedEvents.
 */
package app.analytics;

import com.eltenix.analytics.internal.logger.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendBufferedEventsAction extends Lambda implements Function0 {
    public final AnalyticsFacade facade;

    public SendBufferedEventsAction(AnalyticsFacade facade) {
        super(0);
        this.facade = facade;
    }

    @Override
    public Object invoke() {
        Logger.INSTANCE.debug("There are enough events for dispatching", null);
        this.facade.sendBufferedEvents();
        return Unit.INSTANCE;
    }
}
