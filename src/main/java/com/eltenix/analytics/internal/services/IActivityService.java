/*
 * The foreground activity and the session it belongs to.
 */
package com.eltenix.analytics.internal.services;

public interface IActivityService {
    boolean isActive();
    boolean startActivity();
    Long stopActivity();
    Long getSessionId();
    void updateLastBackgroundTime();
    void closeSession();
}
