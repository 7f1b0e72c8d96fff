/*
 * Does no work of its own. When invoked, it puts a ResetRequestTimerTask on the incoming queue, so
 * the tracking and session checks run later on that queue and not in the caller.
 */
package app.analytics;

import com.eltenix.analytics.internal.queue.QueueManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScheduleResetTimerTask extends Lambda implements Function0 {
    public final AnalyticsFacade controller;

    public ScheduleResetTimerTask(AnalyticsFacade controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        QueueManager.Companion.runIncoming(new ResetRequestTimerTask(this.controller));
        return Unit.INSTANCE;
    }
}
