/*
 * The users of the app, the active one, its level, location and marks.
 */
package com.eltenix.analytics.internal.services;

import java.util.List;
import com.eltenix.analytics.internal.domain.User;
import progression.ProgressionLocation;

public interface IUserService {
    /**
     * Every service shown keys its stored rows and profiles by this user's numeric id, read again
     * on each call, so activating another user changes what they read and write.
     */
    User getActiveUser();
    String getActiveUserId();
    void activateUser(String userId);
    /**
     * LevelResourceService loads the stored level resources of each user returned here when it is
     * built.
     */
    List<User> getAllUsers();
    List<User> getInactiveUsers();
    void removeInactiveUsers(List<User> users);
    void replaceUserId(User user, String userId);
    boolean isDefaultUser();
    int getUserLevel();
    void setUserLevel(int level);
    void activateLocation(ProgressionLocation location);
    ProgressionLocation getLocation();
    void clearLocation(boolean all);
    boolean hasBackendIds();
    boolean isBalanceSentForActiveUser();
    void changeCurBalanceSentMark(boolean sent);
    boolean isTutorialStepMarked(int step);
    void markTutorialStep(int step);
    void resourceAggregation(boolean on);
}
