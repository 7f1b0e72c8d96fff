/*
 * Stores events in SQLite as report records of their user, while tracking is allowed.
 */
package com.eltenix.analytics.internal.services;

import app.report.JsonReport;
import app.storage.param.ParamValue;

import com.eltenix.analytics.internal.core.ServicesFactory;
import com.eltenix.analytics.internal.domain.User;
import com.eltenix.analytics.internal.logger.Logger;
import com.eltenix.analytics.internal.storage.EventParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import records.ReportRecord;
import storage.Condition;

public final class EventsService implements IEventsService {
    private final ServicesFactory factory;

    public EventsService(ServicesFactory factory) {
        this.factory = factory;
    }

    @Override
    public void addEvent(JsonReport event) {
        // Stores the event under whichever user is active at the time of the call.
        addEvent(event, factory.getUserService().getActiveUser());
    }

    @Override
    public void addEvent(JsonReport event, User user) {
        // While tracking is off the event is only logged and never stored, so it is not kept for a
        // later report.
        if (!factory.getProjectService().getTrackingAvailable()) {
            Logger.INSTANCE.debug("Tracking is off, the event [" + event.getCode() + "] is dropped", null);
            return;
        }
        // The row holds the given user's id, the event code and its JSON.
        factory.repository.insert(new ReportRecord(-1, user.id, event.getCode(), event.getJson()));
        Logger.INSTANCE.debug("Event added: " + event.getJson(), null);
    }

    @Override
    public int getEventsCount() {
        return (int) factory.repository.count(ReportService.TEMPLATE.get());
    }

    @Override
    public void removeAllEvents() {
        factory.repository.delete(Collections.singletonList(ReportService.TEMPLATE.get()), Collections.emptyList(), Condition.JEST_ONE);
    }

    @Override
    public void removeInactiveUsers(List<User> users) {
        List<EventParam> params = new ArrayList<>();
        for (User user : users) {
            // One userId param per user, all passed to a single delete.
            params.add(new EventParam("userId", new ParamValue.LongValue(user.id)));
        }
        // An empty users list skips the delete, so no delete runs without a userId param.
        if (!params.isEmpty()) {
            factory.repository.delete(Collections.singletonList(ReportService.TEMPLATE.get()), params, Condition.JEST_ONE);
        }
    }
}
