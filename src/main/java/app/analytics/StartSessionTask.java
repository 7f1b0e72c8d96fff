/*
 * Only forwards work. When invoked, it queues a FlashEventAction for the same controller on the
 * incoming queue, which puts that action's work off to a later turn of the queue.
 */
package app.analytics;

import com.eltenix.analytics.internal.queue.QueueManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartSessionTask extends Lambda implements Function0 {
    public final AnalyticsFacade controller;

    public StartSessionTask(AnalyticsFacade controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        QueueManager.Companion.runIncoming(new FlashEventAction(this.controller));
        return Unit.INSTANCE;
    }
}
