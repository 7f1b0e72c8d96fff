/*
 * Runs one tick of the currency accrual timer: it logs a debug line, then calls the controller's
 * onCurrencyAccrualTimerTick. StartCurrencyAccrualTimerTask queues it on the incoming queue.
 */
package app.analytics;

import com.eltenix.analytics.internal.logger.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CurrencyAccrualTimerTickTask extends Lambda implements Function0 {
    public final AnalyticsFacade controller;

    public CurrencyAccrualTimerTickTask(AnalyticsFacade controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        Logger.INSTANCE.debug("Currency accrual timer tick", null);
        this.controller.onCurrencyAccrualTimerTick();
        return Unit.INSTANCE;
    }
}
