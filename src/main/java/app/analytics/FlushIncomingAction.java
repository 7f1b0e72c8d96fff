/*
 * Each invoke wraps the facade in a new FlushEventsAction and hands it to
 * QueueManager.runIncoming, so the flush goes through the facade's sendBufferedEvents when that
 * action is invoked.
 */
package app.analytics;

import com.eltenix.analytics.internal.queue.QueueManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FlushIncomingAction extends Lambda implements Function0 {
    public final AnalyticsFacade facade;

    public FlushIncomingAction(AnalyticsFacade facade) {
        super(0);
        this.facade = facade;
    }

    @Override
    public Object invoke() {
        QueueManager.Companion.runIncoming(new FlushEventsAction(this.facade));
        return Unit.INSTANCE;
    }
}
