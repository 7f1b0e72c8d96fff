/*
 * Whether the subscription history has been restored, kept in SQLite as a RestoreEventMark; a new
 * configuration version asks for it again.
 */
package com.eltenix.analytics.internal.services;

import android.content.SharedPreferences;

import app.model.RestoreEventMark;

import com.eltenix.analytics.internal.backend.ConfigEntry;
import com.eltenix.analytics.internal.core.ServicesFactory;

import java.util.Collections;

import storage.Condition;

public final class SubscriptionService implements ISubscriptionService {
    private final ServicesFactory factory;
    private final SharedPreferences prefs;

    public SubscriptionService(ServicesFactory factory) {
        this.factory = factory;
        this.prefs = factory.context.getSharedPreferences("analytics_" + factory.appKey, 0);
    }

    @Override
    public boolean isNeedRestoreHistory() {
        // An empty table, or one with only unsent marks, means the history still needs restoring;
        // a single sent mark ends that.
        for (RestoreEventMark mark : factory.repository.getAll(() -> new RestoreEventMark(-1, 0, false))) {
            if (mark.restoreEventSent) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void markAsSendRestoredHistory() {
        factory.repository.insert(new RestoreEventMark(-1, 0, true));
    }

    @Override
    public boolean isHistoryNeedReset(ConfigEntry config) {
        // The stored version defaults to 0, so a config whose version is 0 never asks for a reset
        // until another version is stored.
        return config.getConfigVersion() != prefs.getLong("historyVersion", 0);
    }

    @Override
    public void resetHistoryMark() {
        // The current version is stored first. An empty filter list then makes Repository build no
        // WHERE clause, so every RestoreEventMark row is deleted and isNeedRestoreHistory answers
        // true again.
        prefs.edit().putLong("historyVersion", factory.getConfigService().getConfig().getConfigVersion()).apply();
        factory.repository.delete(Collections.singletonList(new RestoreEventMark(-1, 0, false)), Collections.emptyList(),
                Condition.JEST_ONE);
    }
}
