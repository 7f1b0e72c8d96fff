/*
 * Turns each push call into an event object, adds it to the events service taken from the factory
 * at construction, then notifies the core analytics proxy. All three methods share that one
 * service and follow the same two steps.
 */
package push;

import android.content.Context;

import com.eltenix.analytics.internal.core.Core;
import com.eltenix.analytics.internal.core.ServicesFactory;
import com.eltenix.analytics.internal.services.IEventsService;

import kotlin.jvm.internal.Intrinsics;
import events.PushOpenedEvent;
import events.PushReceivedEvent;
import events.PushTokenEvent;

public final class PushEventSender implements PushEvents {
    /**
     * Fetched once in the constructor and shared by all three tracking methods.
     */
    public final IEventsService eventsService;

    public PushEventSender(ServicesFactory servicesFactory, Context context) {
        Intrinsics.checkNotNullParameter(servicesFactory, "servicesFactory");
        Intrinsics.checkNotNullParameter(context, "context");
        eventsService = servicesFactory.getEventsService();
    }

    @Override
    public void trackPushOpened(long pushId, int sendLogId, String eventPayload) {
        PushOpenedEvent openedEvent = new PushOpenedEvent("po", pushId, sendLogId, eventPayload, null);
        eventsService.addEvent(openedEvent);
        // Called after addEvent, so the proxy is told only once the event is already in the
        // service.
        Core.INSTANCE.getAnalyticsProxy().onEventAdded();
    }

    @Override
    public void trackPushToken(String token, boolean isTestModeOn) {
        Intrinsics.checkNotNullParameter(token, "token");
        // Unlike the other two events, the token event is stamped with the current wall-clock time
        // in milliseconds.
        PushTokenEvent tokenEvent = new PushTokenEvent("pt", System.currentTimeMillis(), token, isTestModeOn);
        eventsService.addEvent(tokenEvent);
        Core.INSTANCE.getAnalyticsProxy().onEventAdded();
    }

    @Override
    public void trackPushReceived(long pushId, int sendLogId) {
        PushReceivedEvent receivedEvent = new PushReceivedEvent("pr", pushId, sendLogId, null);
        eventsService.addEvent(receivedEvent);
        Core.INSTANCE.getAnalyticsProxy().onEventAdded();
    }
}
