/*
 * Sends the stored events to the backend, one report a user. Events that the backend took are
 * deleted; a refused or unreachable backend leaves them stored for a later send.
 */
package com.eltenix.analytics.internal.services;

import app.tasks.DeleteEventTask;
import app.tasks.ReportFlushTask;
import app.tasks.ReportResetTask;

import backend.BackendFailure;
import backend.BackendMessage;

import com.eltenix.analytics.internal.core.ServicesFactory;
import com.eltenix.analytics.internal.domain.User;
import com.eltenix.analytics.internal.logger.Logger;
import com.eltenix.analytics.internal.storage.Repository;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import records.ReportRecord;

public final class ReportService implements IReportService {
    /**
     * Repository.getAll calls this supplier once for the table layout and once per row, giving
     * each row a fresh ReportRecord to fill.
     */
    static final Supplier<ReportRecord> TEMPLATE = () -> new ReportRecord(-1, 0, "", "");
    private final ServicesFactory factory;
    public final Repository repository;
    /**
     * isSending is true while reports are being sent; sendRequested records that another send was
     * asked for meanwhile.
     */
    public boolean isSending;
    public boolean sendRequested;

    public ReportService(ServicesFactory factory) {
        this.factory = factory;
        this.repository = factory.repository;
    }

    @Override
    public void sendBufferedEvents() {
        // With tracking off, nothing is sent and every stored event stays in the table.
        if (factory.getProjectService().getTrackingAvailable()) {
            sendReports();
        }
    }

    @Override
    public void sendReports() {
        // A call that arrives during a send does not start a second one; it only sets
        // sendRequested.
        if (isSending) {
            sendRequested = true;
            return;
        }
        // Repository returns rows ordered by _id, and LinkedHashMap keeps first-seen order, so
        // users are sent in the order of their oldest stored event.
        Map<Long, List<ReportRecord>> byUser = new LinkedHashMap<>();
        for (ReportRecord record : repository.getAll(TEMPLATE)) {
            byUser.computeIfAbsent(record.userId, id -> new ArrayList<>()).add(record);
        }
        if (byUser.isEmpty()) {
            // An empty table returns here, before isSending is set.
            return;
        }
        isSending = true;
        for (Map.Entry<Long, List<ReportRecord>> entry : byUser.entrySet()) {
            JSONArray events = new JSONArray();
            try {
                for (ReportRecord record : entry.getValue()) {
                    events.put(new JSONObject(record.json));
                }
                // Each user's events go in one body, {"events": [...]}, sent with a new random
                // UUID per request.
                String data = new JSONObject().put("events", events).toString();
                User user = findUser(entry.getKey());
                BackendFailure result = factory.backend.register(factory.appKey,
                        new BackendMessage(data, factory.getConfigService().identifiers(user)), UUID.randomUUID().toString());
                // BackendClient answers Unavailable when the backend has taken the report
                if (result != BackendFailure.Unavailable.instance) {
                    // Any other result ends the whole pass at this point. This user's events and
                    // those of every user not yet reached stay stored.
                    new ReportResetTask(this).invoke();
                    return;
                }
            } catch (JSONException e) {
                // After the log, control falls through to the delete loop, so a user's group
                // holding an unparsable event is deleted without being sent.
                Logger.INSTANCE.error("A stored event is not valid", e);
            }
            for (ReportRecord record : entry.getValue()) {
                new DeleteEventTask(this, record).invoke();
            }
        }
        // This point is reached only when every user's group was either accepted or dropped for
        // bad JSON.
        new ReportFlushTask(this).invoke();
    }

    private User findUser(long id) {
        // A record whose userId matches no stored user, such as one already removed, is sent with
        // the active user's identifiers.
        for (User user : factory.getUserService().getAllUsers()) {
            if (user.id == id) {
                return user;
            }
        }
        return factory.getUserService().getActiveUser();
    }

    @Override
    public void removeAllReports() {
        factory.getEventsService().removeAllEvents();
    }

    @Override
    public void removeInactiveUsers(List<User> users) {
        factory.getEventsService().removeInactiveUsers(users);
    }
}
