/*
 * Resources spent, earned and bought on the current level, by user, for the next level up.
 */
package com.eltenix.analytics.internal.services;

import app.analytics.resource.SimpleTransactionRecord;
import app.analytics.resource.TransactionType;
import app.events.Balances;

import com.eltenix.analytics.internal.core.ServicesFactory;
import com.eltenix.analytics.internal.domain.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LevelResourceService implements ILevelResourceService {
    private final ServicesFactory factory;
    private final List<SimpleTransactionRecord> records = new ArrayList<>();

    public LevelResourceService(ServicesFactory factory) {
        this.factory = factory;
    }

    private long activeId() {
        return factory.getUserService().getActiveUser().id;
    }

    @Override
    public void addLevelResource(SimpleTransactionRecord record) {
        if (factory.getUserService().aggregation) {
            record.userId = activeId();
            records.add(record);
        }
    }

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
        long id = activeId();
        records.removeIf(record -> record.userId == id);
    }

    @Override
    public void removeAllResources() {
        records.clear();
    }

    @Override
    public void removeInactiveUsers(List<User> users) {
        for (User user : users) {
            records.removeIf(record -> record.userId == user.id);
        }
    }
}
