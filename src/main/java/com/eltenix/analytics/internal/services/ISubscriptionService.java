/*
 * Whether the subscription history has to be restored.
 */
package com.eltenix.analytics.internal.services;

import com.eltenix.analytics.internal.backend.ConfigEntry;

public interface ISubscriptionService {
    boolean isNeedRestoreHistory();
    void markAsSendRestoredHistory();
    boolean isHistoryNeedReset(ConfigEntry config);
    void resetHistoryMark();
}
