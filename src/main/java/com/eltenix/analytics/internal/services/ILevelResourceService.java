/*
 * Resources spent, earned and bought on the active user's current level.
 */
package com.eltenix.analytics.internal.services;

import java.util.List;
import app.analytics.resource.SimpleTransactionRecord;
import app.events.Balances;
import com.eltenix.analytics.internal.domain.User;

/**
 * In LevelResourceService, records are taken only while the user service's aggregation flag is on,
 * and each getter sums the active user's amounts of one type by name.
 */
public interface ILevelResourceService {
    void addLevelResource(SimpleTransactionRecord record);
    Balances getSpendResources();
    Balances getEarnedResources();
    Balances getBoughtResources();
    void removeResourcesForActiveUser();
    void removeAllResources();
    void removeInactiveUsers(List<User> users);
}
