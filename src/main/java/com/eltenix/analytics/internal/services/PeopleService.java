/*
 * The people profile of each user, with the keys changed since the last send and whether the
 * profile was cleared.
 */
package com.eltenix.analytics.internal.services;

import app.model.PeopleParameter;

import com.eltenix.analytics.internal.core.ServicesFactory;
import com.eltenix.analytics.internal.domain.User;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PeopleService implements IPeopleService {
    private static final class Profile {
        final Map<String, PeopleParameter> params = new LinkedHashMap<>();
        final Set<String> updated = new LinkedHashSet<>();
        boolean cleared;
    }

    private final ServicesFactory factory;
    private final Map<Long, Profile> profiles = new HashMap<>();

    public PeopleService(ServicesFactory factory) {
        this.factory = factory;
    }

    private Profile profile() {
        return profiles.computeIfAbsent(factory.getUserService().getActiveUser().id, id -> new Profile());
    }

    @Override
    public void setValue(String key, PeopleParameter value) {
        profile().params.put(key, value);
        profile().updated.add(key);
    }

    @Override
    public void getValue(String key, Function1<? super PeopleParameter, Unit> callback) {
        callback.invoke(profile().params.get(key));
    }

    @Override
    public void increment(String key, PeopleParameter value) {
        PeopleParameter current = profile().params.get(key);
        Object old = current == null ? null : current.value;
        Number amount = (Number) value.value;
        if (old != null && !(old instanceof Number)) {
            com.eltenix.analytics.internal.logger.Logger.INSTANCE.error("The value of [" + key + "] is not a number", null);
            return;
        }
        Object sum = amount instanceof Long && (old == null || old instanceof Long)
                ? (Object) ((old == null ? 0L : (Long) old) + (Long) amount)
                : (Object) ((old == null ? 0.0 : ((Number) old).doubleValue()) + amount.doubleValue());
        setValue(key, new PeopleParameter(sum));
    }

    @Override
    public void unset(List<String> keys) {
        for (String key : keys) {
            setValue(key, null);
        }
    }

    @Override
    public void clearUser() {
        profile().params.clear();
        profile().updated.clear();
        profile().cleared = true;
    }

    @Override
    public Map<String, PeopleParameter> getParameters(boolean all) {
        Map<String, PeopleParameter> result = new LinkedHashMap<>();
        for (Map.Entry<String, PeopleParameter> entry : profile().params.entrySet()) {
            if (all || profile().updated.contains(entry.getKey())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    @Override
    public boolean isNeedToSend() {
        return !profile().updated.isEmpty() || profile().cleared;
    }

    @Override
    public boolean isNeedToClear() {
        return profile().cleared;
    }

    @Override
    public void removeNulls() {
        profile().params.values().removeIf(value -> value == null);
    }

    @Override
    public void unmarkUpdated() {
        profile().updated.clear();
    }

    @Override
    public void unmarkCleared() {
        profile().cleared = false;
    }

    @Override
    public void removeInactiveUsers(List<User> users) {
        for (User user : users) {
            profiles.remove(user.id);
        }
    }
}
