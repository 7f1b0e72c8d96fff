/*
 * When run, resets the controller's request timer, but only while tracking is available and the
 * session is active; otherwise it does nothing. ScheduleResetTimerTask is what queues it.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetRequestTimerTask extends Lambda implements Function0 {
    public final AnalyticsFacade controller;

    public ResetRequestTimerTask(AnalyticsFacade controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        if (this.controller.projectService.getTrackingAvailable() && this.controller.activityService.isActive()) {
            this.controller.timerService.resetRequestTimer();
        }
        return Unit.INSTANCE;
    }
}
