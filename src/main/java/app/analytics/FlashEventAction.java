/*
 * Sends a FlashEvent stamped with the current wall-clock time in milliseconds, unless the
 * validator excludes it. The same string serves as both the exclusion key and the event's code.
 */
package app.analytics;

import com.eltenix.analytics.internal.validator.Validator;

import app.events.FlashEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FlashEventAction extends Lambda implements Function0 {
    public final AnalyticsFacade facade;

    public FlashEventAction(AnalyticsFacade facade) {
        super(0);
        this.facade = facade;
    }

    @Override
    public Object invoke() {
        if (!Validator.INSTANCE.isExcluded("al", null)) {
            facade.sendFlashEvent(new FlashEvent("al", System.currentTimeMillis()));
        }

        return Unit.INSTANCE;
    }
}
