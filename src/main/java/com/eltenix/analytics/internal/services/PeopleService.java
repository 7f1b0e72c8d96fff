/*
 * The people profile of each user, with the keys changed since the last send and whether the
 * profile was cleared, kept in SharedPreferences across starts.
 */
package com.eltenix.analytics.internal.services;

import android.content.SharedPreferences;

import app.model.PeopleParameter;

import com.eltenix.analytics.internal.core.ServicesFactory;
import com.eltenix.analytics.internal.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PeopleService implements IPeopleService {
    /**
     * One user's profile: values may be null for keys that were unset, updated lists the keys
     * changed since the last unmarkUpdated in the order first changed, and cleared marks a
     * clearUser not yet unmarked.
     */
    private static final class Profile {
        final Map<String, PeopleParameter> params = new LinkedHashMap<>();
        final Set<String> updated = new LinkedHashSet<>();
        boolean cleared;
    }

    private final ServicesFactory factory;
    /**
     * One preferences file per app key, opened with mode 0, which is Context.MODE_PRIVATE.
     */
    private final SharedPreferences prefs;
    /**
     * Profiles by user id; one is created empty the first time its user is active, and is stored
     * only after a change.
     */
    private final Map<Long, Profile> profiles = new HashMap<>();

    public PeopleService(ServicesFactory factory) {
        this.factory = factory;
        this.prefs = factory.context.getSharedPreferences("analytics_" + factory.appKey, 0);
        try {
            // The stored form is an object keyed by user id text, each entry with params, updated
            // and cleared; with nothing stored there are no profiles.
            JSONObject stored = new JSONObject(prefs.getString("people", "{}"));
            for (Iterator<String> ids = stored.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONObject json = stored.getJSONObject(id);
                Profile profile = new Profile();
                JSONObject params = json.getJSONObject("params");
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // A stored null is restored as null, so unset keys survive a restart.
                    profile.params.put(key, params.isNull(key) ? null : new PeopleParameter(read(params.get(key))));
                }
                JSONArray updated = json.getJSONArray("updated");
                for (int i = 0; i < updated.length(); i++) {
                    profile.updated.add(updated.getString(i));
                }
                profile.cleared = json.getBoolean("cleared");
                profiles.put(Long.valueOf(id), profile);
            }
        } catch (JSONException e) {
            // Malformed stored JSON makes the constructor fail with an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /** A stored value as the app gave it: whole numbers as Long, lists as lists. */
    private static Object read(Object value) throws JSONException {
        if (value instanceof Integer) {
            // org.json reads small whole numbers as Integer; widening them to Long lets increment
            // keep adding them as Long, e.g. stored 5 plus 3L gives 8L.
            return ((Integer) value).longValue();
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                // Only the top level becomes a List; nested arrays and objects stay org.json
                // values.
                list.add(((JSONArray) value).get(i));
            }
            return list;
        }
        return value;
    }

    private void save() {
        JSONObject stored = new JSONObject();
        try {
            for (Map.Entry<Long, Profile> entry : profiles.entrySet()) {
                Profile profile = entry.getValue();
                // Every profile is written again on each save, so one change rewrites the whole
                // store.
                stored.put(String.valueOf(entry.getKey()), new JSONObject().put("params", PeopleParameter.toJson(profile.params))
                        .put("updated", new JSONArray(profile.updated)).put("cleared", profile.cleared));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("people", stored.toString()).apply();
    }

    private Profile profile() {
        return profiles.computeIfAbsent(factory.getUserService().getActiveUser().id, id -> new Profile());
    }

    @Override
    public void setValue(String key, PeopleParameter value) {
        profile().params.put(key, value);
        // The key is marked changed even when the value is null, so an unset key is also returned
        // by getParameters(false).
        profile().updated.add(key);
        save();
    }

    @Override
    public void getValue(String key, Function1<? super PeopleParameter, Unit> callback) {
        callback.invoke(profile().params.get(key));
    }

    @Override
    public void increment(String key, PeopleParameter value) {
        PeopleParameter current = profile().params.get(key);
        Object old = current == null ? null : current.value;
        // The amount must hold a Number; any other value fails this cast with ClassCastException.
        Number amount = (Number) value.value;
        // A stored value that is not a number is left as it is, with an error logged.
        if (old != null && !(old instanceof Number)) {
            com.eltenix.analytics.internal.logger.Logger.INSTANCE.error("The value of [" + key + "] is not a number", null);
            return;
        }
        // Long plus Long, or nothing plus Long, stays Long: 5L + 3L gives 8L; any other mix goes
        // through double: 5L + 1.5 gives 6.5, and a stored Integer 5 plus 3L gives 8.0.
        Object sum = amount instanceof Long && (old == null || old instanceof Long)
                ? (Object) ((old == null ? 0L : (Long) old) + (Long) amount)
                : (Object) ((old == null ? 0.0 : ((Number) old).doubleValue()) + amount.doubleValue());
        setValue(key, new PeopleParameter(sum));
    }

    @Override
    public void unset(List<String> keys) {
        for (String key : keys) {
            // Each key becomes a null value rather than being removed, and each one saves on its
            // own.
            setValue(key, null);
        }
    }

    @Override
    public void clearUser() {
        profile().params.clear();
        profile().updated.clear();
        // cleared keeps isNeedToSend true even though no key is marked changed any more.
        profile().cleared = true;
        save();
    }

    @Override
    public Map<String, PeopleParameter> getParameters(boolean all) {
        Map<String, PeopleParameter> result = new LinkedHashMap<>();
        for (Map.Entry<String, PeopleParameter> entry : profile().params.entrySet()) {
            // With all false, only changed keys that are still present are returned, in params
            // order; e.g. params {a, b} with updated {b} gives {b}.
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
        // Drops the keys left null by unset; their updated marks stay.
        profile().params.values().removeIf(value -> value == null);
        save();
    }

    @Override
    public void unmarkUpdated() {
        profile().updated.clear();
        save();
    }

    @Override
    public void unmarkCleared() {
        profile().cleared = false;
        save();
    }

    @Override
    public void removeInactiveUsers(List<User> users) {
        for (User user : users) {
            profiles.remove(user.id);
        }
        save();
    }
}
