/*
 * Turns an encrypted referrer source into a ReferrerEvent and adds it to the facade's events. It
 * then asks the backend to send buffered events and marks the referrer as sent.
 */
package app.analytics;

import events.ReferrerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReferrerHandler extends Lambda implements Function1 {
    public final AnalyticsFacade facade;

    public ReferrerHandler(AnalyticsFacade facade) {
        super(1);
        this.facade = facade;
    }

    @Override
    public Object invoke(Object value) {
        String encryptedSource = (String)value;
        Intrinsics.checkNotNullParameter(encryptedSource, "encryptedSource");
        // 251 is the default-argument mask: only the third argument is supplied
        ReferrerEvent refererEvent = new ReferrerEvent(null, null, encryptedSource, null, null, null, null, null, 251);
        this.facade.eventsService.addEvent(refererEvent);
        this.facade.sendBufferedEvents();
        // Set last, so an exception from adding or sending leaves the referrer unmarked. A null
        // source has already failed at the parameter check.
        this.facade.projectService.setRefererSent(true);
        return Unit.INSTANCE;
    }
}
