/*
 * The alive, currency accrual and request timers, run on the queue's thread.
 */
package com.eltenix.analytics.internal.services;

public interface ITimerService {
    void startTimers();
    void stopTimers();
    void resetTimers();
    void resetRequestTimer();
}
