/*
 * Invoking it turns tracking off through facade.setTrackingEnabled(false), deferred until the holder of
 * this action runs it.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StopTrackingAction
    extends Lambda implements Function0 {

    public final AnalyticsFacade facade;

    public StopTrackingAction(AnalyticsFacade facade) {
        super(0);
        this.facade = facade;
    }

    @Override
    public Object invoke() {
        facade.setTrackingEnabled(false);
        return Unit.INSTANCE;
    }
}
