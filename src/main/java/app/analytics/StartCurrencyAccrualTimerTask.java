/*
 * Forwards to the queue. Each invocation enqueues a new CurrencyAccrualTimerTickTask for the
 * controller, so the tick itself runs on the incoming queue and not in the caller.
 */
package app.analytics;

import com.eltenix.analytics.internal.queue.QueueManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartCurrencyAccrualTimerTask extends Lambda implements Function0 {
    public final AnalyticsFacade controller;

    public StartCurrencyAccrualTimerTask(AnalyticsFacade controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        QueueManager.Companion.runIncoming(new CurrencyAccrualTimerTickTask(this.controller));
        return Unit.INSTANCE;
    }
}
