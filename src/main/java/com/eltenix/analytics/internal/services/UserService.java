/*
 * The app's users: the default user (id "") and the users the app named, the active one with its
 * level, progression location and marks. The users and their marks are kept in SharedPreferences
 * across starts.
 */
package com.eltenix.analytics.internal.services;

import android.content.SharedPreferences;

import com.eltenix.analytics.internal.core.ServicesFactory;
import com.eltenix.analytics.internal.domain.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import progression.ProgressionLocation;

/**
 * State lives in memory and in the shared preferences file: the user list, the next local id and
 * the active user are written by save(), while the location is kept only in memory.
 */
public final class UserService implements IUserService {
    private final SharedPreferences prefs;
    private final List<User> users = new ArrayList<>();
    private long nextId;
    private User active;
    private ProgressionLocation location;
    /** Level resources are aggregated only while this is on; a level change without a level up turns it off. */
    public boolean aggregation = true;

    public UserService(ServicesFactory factory) {
        prefs = factory.context.getSharedPreferences("analytics_" + factory.appKey, 0);
        try {
            // The stored users are read from a JSON array under "users", with an empty array when
            // none were saved.
            JSONArray stored = new JSONArray(prefs.getString("users", "[]"));
            for (int i = 0; i < stored.length(); i++) {
                JSONObject json = stored.getJSONObject(i);
                User user = new User(json.getLong("id"), json.getString("userId"));
                user.level = json.getInt("level");
                // save() puts null for a missing sessionId or eltenixId, and org.json drops a key
                // put with null. The has() checks therefore restore those fields as null.
                user.sessionId = json.has("sessionId") ? json.getLong("sessionId") : null;
                user.eltenixId = json.has("eltenixId") ? json.getLong("eltenixId") : null;
                user.balanceSent = json.getBoolean("balanceSent");
                JSONArray steps = json.getJSONArray("tutorialSteps");
                for (int step = 0; step < steps.length(); step++) {
                    user.tutorialSteps.add(steps.getInt(step));
                }
                users.add(user);
                // nextId ends one past the largest stored id. With stored ids 0 and 3 the next new
                // user gets 4, so ids are not reused.
                nextId = Math.max(nextId, user.id + 1);
            }
        } catch (JSONException e) {
            // Malformed stored JSON, or a user lacking a required key such as "level", fails the
            // construction.
            throw new IllegalStateException(e);
        }
        // The stored active user id defaults to "", so a first start creates and activates the
        // default user.
        activateUser(prefs.getString("activeUser", ""));
    }

    /** Stores the users, their marks and which one is active. */
    public void save() {
        JSONArray stored = new JSONArray();
        try {
            for (User user : users) {
                stored.put(new JSONObject().put("id", user.id).put("userId", user.userId).put("level", user.level)
                        .put("sessionId", user.sessionId).put("eltenixId", user.eltenixId).put("balanceSent", user.balanceSent)
                        .put("tutorialSteps", new JSONArray(user.tutorialSteps)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // save() needs an active user; the constructor guarantees one through activateUser.
        prefs.edit().putString("users", stored.toString()).putString("activeUser", active.userId).apply();
    }

    @Override
    public User getActiveUser() {
        return active;
    }

    @Override
    public String getActiveUserId() {
        return active == null ? null : active.userId;
    }

    @Override
    public void activateUser(String userId) {
        for (User user : users) {
            if (user.userId.equals(userId)) {
                active = user;
                save();
                return;
            }
        }
        // An unknown id creates a new user with the next local id and makes it active. An id
        // matched earlier keeps its level and marks.
        active = new User(nextId++, userId);
        users.add(active);
        save();
    }

    @Override
    public List<User> getAllUsers() {
        // A copy is returned, so callers can edit the list without touching the stored users.
        return new ArrayList<>(users);
    }

    @Override
    public List<User> getInactiveUsers() {
        List<User> result = new ArrayList<>(users);
        // List.remove drops the active user by equals, leaving every other user.
        result.remove(active);
        return result;
    }

    @Override
    public void removeInactiveUsers(List<User> removed) {
        // The caller's list is changed in place: the active user is taken out of it, so it is
        // never removed.
        removed.remove(active);
        users.removeAll(removed);
        save();
    }

    @Override
    public void replaceUserId(User user, String userId) {
        // The user keeps its local id, so events stored under that id stay linked to it.
        user.userId = userId;
        save();
    }

    @Override
    public boolean isDefaultUser() {
        // An empty id marks the default user created when no id was given.
        return active.userId.isEmpty();
    }

    @Override
    public int getUserLevel() {
        return active.level;
    }

    @Override
    public void setUserLevel(int level) {
        active.level = level;
        save();
    }

    @Override
    public void activateLocation(ProgressionLocation location) {
        this.location = location;
    }

    @Override
    public ProgressionLocation getLocation() {
        return location;
    }

    @Override
    public void clearLocation(boolean all) {
        location = null;
    }

    @Override
    public boolean hasBackendIds() {
        // Backend ids count as present once the active user has an eltenixId, whatever its
        // sessionId holds.
        return active.eltenixId != null;
    }

    @Override
    public boolean isBalanceSentForActiveUser() {
        return active.balanceSent;
    }

    @Override
    public void changeCurBalanceSentMark(boolean sent) {
        active.balanceSent = sent;
        save();
    }

    @Override
    public boolean isTutorialStepMarked(int step) {
        return active.tutorialSteps.contains(step);
    }

    @Override
    public void markTutorialStep(int step) {
        active.tutorialSteps.add(step);
        // Each mark and level change is written at once through save(), so it survives a restart.
        save();
    }

    @Override
    public void resourceAggregation(boolean on) {
        aggregation = on;
    }
}
