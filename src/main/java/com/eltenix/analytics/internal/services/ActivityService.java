/*
 * The foreground activity and its session. A session goes on while the app comes back within the
 * configured timeout; after a longer background, or a closed session, the next start opens a new one.
 */
package com.eltenix.analytics.internal.services;

import com.eltenix.analytics.internal.core.ServicesFactory;

public final class ActivityService implements IActivityService {
    private final ServicesFactory factory;
    private boolean active;
    private Long sessionId;
    private long foregroundStart;
    private long lastBackgroundTime;

    public ActivityService(ServicesFactory factory) {
        this.factory = factory;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean startActivity() {
        long now = System.currentTimeMillis();
        active = true;
        foregroundStart = now;
        boolean fresh = sessionId == null || now - lastBackgroundTime > factory.getConfigService().getConfig().getSessionTimeout();
        if (fresh) {
            sessionId = now;
        }
        factory.getUserService().getActiveUser().sessionId = sessionId;
        factory.getUserService().save();
        return fresh;
    }

    @Override
    public Long stopActivity() {
        active = false;
        lastBackgroundTime = System.currentTimeMillis();
        return (lastBackgroundTime - foregroundStart) / 1000;
    }

    @Override
    public Long getSessionId() {
        return sessionId;
    }

    @Override
    public void updateLastBackgroundTime() {
        lastBackgroundTime = System.currentTimeMillis();
    }

    @Override
    public void closeSession() {
        sessionId = null;
    }
}
