/*
 * Each invoke builds a new UpdateLastBackgroundTimeTask for the same facade and hands it to
 * QueueManager.runIncoming instead of doing that work itself.
 */
package app.analytics;

import com.eltenix.analytics.internal.queue.QueueManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RunIncomingAction extends Lambda
    implements Function0 {

    public final AnalyticsFacade facade;

    public RunIncomingAction(AnalyticsFacade facade) {
        super(0);
        this.facade = facade;
    }

    @Override
    public Object invoke() {
        QueueManager.Companion.runIncoming(
                new UpdateLastBackgroundTimeTask(
                        facade));
        return Unit.INSTANCE;
    }
}
