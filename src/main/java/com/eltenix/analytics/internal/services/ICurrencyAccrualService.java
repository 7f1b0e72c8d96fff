/*
 * Currency accruals waiting for the session report, by user.
 */
package com.eltenix.analytics.internal.services;

import java.util.List;
import java.util.Map;
import app.analytics.resource.TransactionRecord;
import app.events.Balances;
import com.eltenix.analytics.internal.domain.User;

/**
 * In CurrencyAccrualService, adding stamps the record with the active user's id, and the earned
 * and bought maps group only that user's amounts by source, then by name.
 */
public interface ICurrencyAccrualService {
    void addCurrencyAccrual(TransactionRecord record);
    Map<String, Balances> getEarnedResources();
    Map<String, Balances> getBoughtResources();
    Long getLastCreatedTime(User user);
    boolean isContainsCurrencyAccrual();
    void removeResources(User user);
    void removeResourcesForActiveUser();
    void removeAllResources();
    void removeInactiveUsers(List<User> users);
}
