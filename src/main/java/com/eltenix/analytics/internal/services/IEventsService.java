/*
 * Stores events for the next report.
 */
package com.eltenix.analytics.internal.services;

import java.util.List;
import app.report.JsonReport;
import com.eltenix.analytics.internal.domain.User;

/**
 * The one-argument addEvent stores the event for the active user; in EventsService both forms drop
 * the event while tracking is off.
 */
public interface IEventsService {
    void addEvent(JsonReport event);
    void addEvent(JsonReport event, User user);
    int getEventsCount();
    void removeAllEvents();
    void removeInactiveUsers(List<User> users);
}
