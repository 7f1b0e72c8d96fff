/*
 * When run, calls updateLastBackgroundTime on the activity service taken from the controller's
 * services. It makes no initialization or tracking checks of its own.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpdateLastBackgroundTimeTask extends Lambda implements Function0 {
    public final AnalyticsFacade controller;

    public UpdateLastBackgroundTimeTask(AnalyticsFacade controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        this.controller.servicesFactory.getActivityService().updateLastBackgroundTime();
        return Unit.INSTANCE;
    }
}
