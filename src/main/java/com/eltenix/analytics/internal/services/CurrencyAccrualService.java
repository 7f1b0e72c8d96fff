/*
 * Currency accruals by user, waiting for the session report that carries them by source.
 */
package com.eltenix.analytics.internal.services;

import app.analytics.resource.TransactionRecord;
import app.events.Balances;

import com.eltenix.analytics.external.analytics.DTDAccrualType;
import com.eltenix.analytics.internal.core.ServicesFactory;
import com.eltenix.analytics.internal.domain.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CurrencyAccrualService implements ICurrencyAccrualService {
    private final ServicesFactory factory;
    private final List<TransactionRecord> records = new ArrayList<>();

    public CurrencyAccrualService(ServicesFactory factory) {
        this.factory = factory;
    }

    private long activeId() {
        return factory.getUserService().getActiveUser().id;
    }

    @Override
    public void addCurrencyAccrual(TransactionRecord record) {
        record.userId = activeId();
        records.add(record);
    }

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
        return records.stream().anyMatch(record -> record.userId == id);
    }

    @Override
    public void removeResources(User user) {
        records.removeIf(record -> record.userId == user.id);
    }

    @Override
    public void removeResourcesForActiveUser() {
        long id = activeId();
        records.removeIf(record -> record.userId == id);
    }

    @Override
    public void removeAllResources() {
        records.clear();
    }

    @Override
    public void removeInactiveUsers(List<User> users) {
        users.forEach(this::removeResources);
    }
}
