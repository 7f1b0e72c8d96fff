/*
 * Only enqueues. Each invocation puts a StopAndFlushTask for the controller on the incoming queue,
 * so marking the session inactive and flushing both happen on that queue.
 */
package app.analytics;

import com.eltenix.analytics.internal.queue.QueueManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StopAndFlushSchedulerTask extends Lambda implements Function0 {
    public final AnalyticsFacade controller;

    public StopAndFlushSchedulerTask(AnalyticsFacade controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        QueueManager.Companion.runIncoming(new StopAndFlushTask(this.controller));
        return Unit.INSTANCE;
    }
}
