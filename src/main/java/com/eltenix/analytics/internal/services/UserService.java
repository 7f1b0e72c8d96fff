/*
 * The app's users, kept while the SDK runs: the default user (id "") and the users the app named,
 * the active one with its level, progression location and marks.
 */
package com.eltenix.analytics.internal.services;

import com.eltenix.analytics.internal.core.ServicesFactory;
import com.eltenix.analytics.internal.domain.User;

import java.util.ArrayList;
import java.util.List;

import progression.ProgressionLocation;

public final class UserService implements IUserService {
    private final List<User> users = new ArrayList<>();
    private long nextId;
    private User active;
    private ProgressionLocation location;
    /** Level resources are aggregated only while this is on; a level change without a level up turns it off. */
    public boolean aggregation = true;

    public UserService(ServicesFactory factory) {
        activateUser("");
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
                return;
            }
        }
        active = new User(nextId++, userId);
        users.add(active);
    }

    @Override
    public List<User> getAllUsers() {
        return new ArrayList<>(users);
    }

    @Override
    public List<User> getInactiveUsers() {
        List<User> result = new ArrayList<>(users);
        result.remove(active);
        return result;
    }

    @Override
    public void removeInactiveUsers(List<User> removed) {
        removed.remove(active);
        users.removeAll(removed);
    }

    @Override
    public void replaceUserId(User user, String userId) {
        user.userId = userId;
    }

    @Override
    public boolean isDefaultUser() {
        return active.userId.isEmpty();
    }

    @Override
    public int getUserLevel() {
        return active.level;
    }

    @Override
    public void setUserLevel(int level) {
        active.level = level;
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
        return active.eltenixId != null;
    }

    @Override
    public boolean isBalanceSentForActiveUser() {
        return active.balanceSent;
    }

    @Override
    public void changeCurBalanceSentMark(boolean sent) {
        active.balanceSent = sent;
    }

    @Override
    public boolean isTutorialStepMarked(int step) {
        return active.tutorialSteps.contains(step);
    }

    @Override
    public void markTutorialStep(int step) {
        active.tutorialSteps.add(step);
    }

    @Override
    public void resourceAggregation(boolean on) {
        aggregation = on;
    }
}
