/*
 * A user of the app: the default user (no id) or one the app named, with its level, session and
 * the marks kept for it.
 */
package com.eltenix.analytics.internal.domain;

import java.util.HashSet;
import java.util.Set;

public final class User {
    public final long id;
    public String userId;
    public int level = 1;
    public Long sessionId;
    public Long eltenixId;
    public boolean balanceSent;
    public final Set<Integer> tutorialSteps = new HashSet<>();

    public User(long id, String userId) {
        this.id = id;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public int getLevel() {
        return level;
    }
}
