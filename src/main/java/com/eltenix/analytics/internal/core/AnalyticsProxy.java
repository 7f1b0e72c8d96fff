/*
 * What push and people code tell the running SDK: an event was stored (enough of them start a
 * send), or a call found no service to run on.
 */
package com.eltenix.analytics.internal.core;

import app.analytics.AnalyticsFacade;
import app.analytics.ScheduleResetTimerTask;
import app.analytics.SendBufferedEventsAction;

import com.eltenix.analytics.internal.logger.Logger;
import com.eltenix.analytics.internal.queue.QueueManager;

public final class AnalyticsProxy {
    public AnalyticsFacade facade;

    public void onEventAdded() {
        AnalyticsFacade facade = this.facade;
        if (facade != null && facade.eventsService.getEventsCount()
                >= facade.configService.getConfig().getEventsCountForRequest()) {
            QueueManager.Companion.runIncoming(new SendBufferedEventsAction(facade));
            new ScheduleResetTimerTask(facade).invoke();
        }
    }

    public void reportServiceUnavailable(String method) {
        Logger.INSTANCE.error("In the " + method + " method an error has occurred: The SDK is not initialized yet!", null);
    }
}
