/*
 * Resources spent, earned and bought on the current level, by user, for the next level up; kept in
 * SQLite across starts.
 */
package com.eltenix.analytics.internal.services;

import app.analytics.resource.SimpleTransactionRecord;
import app.analytics.resource.TransactionType;
import app.events.Balances;
import app.storage.param.ParamValue;

import com.eltenix.analytics.internal.core.ServicesFactory;
import com.eltenix.analytics.internal.domain.User;
import com.eltenix.analytics.internal.storage.EventParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import storage.Condition;

public final class LevelResourceService implements ILevelResourceService {
    private final ServicesFactory factory;
    /**
     * In-memory copy of the stored level resources of all users; adds and removes change it
     * together with the repository.
     */
    private final List<SimpleTransactionRecord> records = new ArrayList<>();

    /**
     * Loads only the users the user service lists at construction time.
     */
    public LevelResourceService(ServicesFactory factory) {
        this.factory = factory;
        // The stored rows give back neither user nor type, so each pair is read on its own.
        for (User user : factory.getUserService().getAllUsers()) {
            for (TransactionType type : TransactionType.values()) {
                // The supplier takes user and type from the loop, so each loaded record can be
                // matched by sum and remove.
                records.addAll(factory.repository.getAll(() -> new SimpleTransactionRecord(-1, user.id, type, "", 0),
                        Arrays.asList(new EventParam("userId", new ParamValue.LongValue(user.id)),
                                new EventParam("type", new ParamValue.LongValue(type.value))), Condition.ALL));
            }
        }
    }

    private void remove(List<EventParam> params) {
        factory.repository.delete(Collections.singletonList(new SimpleTransactionRecord(-1, 0, TransactionType.Earned, "", 0)),
                params, Condition.JEST_ONE);
    }

    private void remove(long userId) {
        // Memory first, then every stored row with this userId.
        records.removeIf(record -> record.userId == userId);
        remove(Collections.singletonList(new EventParam("userId", new ParamValue.LongValue(userId))));
    }

    private long activeId() {
        return factory.getUserService().getActiveUser().id;
    }

    @Override
    public void addLevelResource(SimpleTransactionRecord record) {
        // While aggregation is off the record is dropped: it is neither stored nor counted by the
        // getters.
        if (factory.getUserService().aggregation) {
            // Any userId already on the record is replaced by the active user's id.
            record.userId = activeId();
            factory.repository.insert(record);
            records.add(record);
        }
    }

    /**
     * Sums the active user's amounts of one type by name, in first-seen order: Spent gold 5, Spent
     * gold 2 and Spent wood 1 give {gold: 7, wood: 1}; other types and other users are ignored.
     */
    private Balances sum(TransactionType type) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (SimpleTransactionRecord record : records) {
            if (record.userId == activeId() && record.type == type) {
                sums.merge(record.name, record.amount, Long::sum);
            }
        }
        return new Balances(sums);
    }

    @Override
    public Balances getSpendResources() {
        return sum(TransactionType.Spent);
    }

    @Override
    public Balances getEarnedResources() {
        return sum(TransactionType.Earned);
    }

    @Override
    public Balances getBoughtResources() {
        return sum(TransactionType.Bought);
    }

    @Override
    public void removeResourcesForActiveUser() {
        remove(activeId());
    }

    @Override
    public void removeAllResources() {
        // Memory is cleared before the repository delete, which gets no filter params.
        records.clear();
        remove(Collections.emptyList());
    }

    @Override
    public void removeInactiveUsers(List<User> users) {
        // One delete per user; an empty list changes nothing.
        for (User user : users) {
            remove(user.id);
        }
    }
}
