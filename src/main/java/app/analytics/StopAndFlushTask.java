/*
 * Marks the controller's session inactive, then sends any buffered events through the controller's
 * backend. The session flag is cleared before the flush happens.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StopAndFlushTask extends Lambda implements Function0 {
    public final AnalyticsFacade controller;

    public StopAndFlushTask(AnalyticsFacade controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        this.controller.setSessionActive(false);
        this.controller.sendBufferedEvents();
        return Unit.INSTANCE;
    }
}
