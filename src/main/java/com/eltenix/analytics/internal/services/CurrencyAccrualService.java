/*
 * Currency accruals by user, waiting for the session report that carries them by source; kept in
 * SQLite so that the next start reports those that a session left.
 */
package com.eltenix.analytics.internal.services;

import app.analytics.resource.TransactionRecord;
import app.events.Balances;
import app.storage.param.ParamValue;

import com.eltenix.analytics.external.analytics.DTDAccrualType;
import com.eltenix.analytics.internal.core.ServicesFactory;
import com.eltenix.analytics.internal.domain.User;
import com.eltenix.analytics.internal.storage.EventParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import storage.Condition;

public final class CurrencyAccrualService implements ICurrencyAccrualService {
    private final ServicesFactory factory;
    /**
     * In-memory copy of every stored accrual of all users; each add and remove changes it and the
     * repository together.
     */
    private final List<TransactionRecord> records = new ArrayList<>();

    public CurrencyAccrualService(ServicesFactory factory) {
        this.factory = factory;
        for (DTDAccrualType type : DTDAccrualType.values()) {
            // One query per accrual type, filtered by that type's value; the supplier makes a
            // record of that type for the repository to fill.
            records.addAll(factory.repository.getAll(() -> new TransactionRecord(-1, 0, type, "", 0, "", 0),
                    Collections.singletonList(new EventParam("type", new ParamValue.LongValue(type.getValue()))), Condition.JEST_ONE));
        }
    }

    private void remove(List<EventParam> params) {
        factory.repository.delete(Collections.singletonList(new TransactionRecord(-1, 0, DTDAccrualType.Earned, "", 0, "", 0)),
                params, Condition.JEST_ONE);
    }

    private void remove(long userId) {
        // Memory first, then the stored rows with this userId, so both hold the same set
        // afterwards.
        records.removeIf(record -> record.userId == userId);
        remove(Collections.singletonList(new EventParam("userId", new ParamValue.LongValue(userId))));
    }

    private long activeId() {
        return factory.getUserService().getActiveUser().id;
    }

    @Override
    public void addCurrencyAccrual(TransactionRecord record) {
        // Whatever userId the record carries is replaced by the active user's id before it is
        // stored.
        record.userId = activeId();
        factory.repository.insert(record);
        records.add(record);
    }

    /**
     * Groups the active user's records of one type by source, summing amounts per name in
     * first-seen order: ("shop", "gold", 5), ("shop", "gold", 3) and ("quest", "gems", 1) give
     * {shop: {gold: 8}, quest: {gems: 1}}.
     */
    private Map<String, Balances> bySource(DTDAccrualType type) {
        Map<String, Map<String, Long>> sources = new LinkedHashMap<>();
        for (TransactionRecord record : records) {
            if (record.userId == activeId() && record.type == type) {
                sources.computeIfAbsent(record.source, s -> new LinkedHashMap<>()).merge(record.name, record.amount, Long::sum);
            }
        }
        Map<String, Balances> result = new LinkedHashMap<>();
        sources.forEach((source, amounts) -> result.put(source, new Balances(amounts)));
        return result;
    }

    @Override
    public Map<String, Balances> getEarnedResources() {
        return bySource(DTDAccrualType.Earned);
    }

    @Override
    public Map<String, Balances> getBoughtResources() {
        return bySource(DTDAccrualType.Bought);
    }

    @Override
    public Long getLastCreatedTime(User user) {
        // Null when the user has no record; otherwise the greatest timestamp among that user's
        // records.
        Long last = null;
        for (TransactionRecord record : records) {
            if (record.userId == user.id && (last == null || record.timestamp > last)) {
                last = record.timestamp;
            }
        }
        return last;
    }

    @Override
    public boolean isContainsCurrencyAccrual() {
        long id = activeId();
        // Only the active user's records count, so another user's pending accruals give false.
        return records.stream().anyMatch(record -> record.userId == id);
    }

    @Override
    public void removeResources(User user) {
        remove(user.id);
    }

    @Override
    public void removeResourcesForActiveUser() {
        remove(activeId());
    }

    @Override
    public void removeAllResources() {
        records.clear();
        remove(Collections.emptyList());
    }

    @Override
    public void removeInactiveUsers(List<User> users) {
        // One delete per user; an empty list changes nothing.
        users.forEach(this::removeResources);
    }
}
