/*
 * Told when the app comes to the foreground and when it goes to the background.
 */
package com.eltenix.analytics.internal.lifecycle;

public interface ILifecycle {
    void onEnterForeground();

    void onEnterBackground();
}
