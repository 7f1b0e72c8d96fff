/*
 * While the app is in the foreground: the alive timer, the currency accrual timer, the request
 * timer that sends buffered events and the keeper of the last background time, each queued on the
 * queue's thread. When the app goes to the background, the session is closed and flushed after the
 * session timeout unless it comes back.
 */
package com.eltenix.analytics.internal.services;

import app.analytics.AnalyticsFacade;
import app.analytics.FlushIncomingAction;
import app.analytics.RunIncomingAction;
import app.analytics.StartCurrencyAccrualTimerTask;
import app.analytics.StartSessionTask;
import app.analytics.StopAndFlushSchedulerTask;

import com.eltenix.analytics.internal.backend.ConfigEntry;
import com.eltenix.analytics.internal.core.ServicesFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class TimerService implements ITimerService {
    private final ServicesFactory factory;
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "analytics-timers");
        thread.setDaemon(true);
        return thread;
    });
    private final List<ScheduledFuture<?>> timers = new ArrayList<>();
    private ScheduledFuture<?> requestTimer;
    private ScheduledFuture<?> stopTimer;
    /** The facade whose timer tasks run; set by the start. */
    public AnalyticsFacade facade;

    public TimerService(ServicesFactory factory) {
        this.factory = factory;
    }

    private ScheduledFuture<?> every(long period, Function0<?> task) {
        return scheduler.scheduleAtFixedRate(task::invoke, period, period, TimeUnit.MILLISECONDS);
    }

    @Override
    public synchronized void startTimers() {
        if (stopTimer != null) {
            stopTimer.cancel(false);
            stopTimer = null;
        }
        if (!timers.isEmpty() || facade == null) {
            return;
        }
        ConfigEntry config = factory.getConfigService().getConfig();
        timers.add(every(config.getAliveTimeout(), new StartSessionTask(facade)));
        timers.add(every(config.getAliveTimeout(), new RunIncomingAction(facade)));
        timers.add(every(config.getCurrencyAccrualTimeout(), new StartCurrencyAccrualTimerTask(facade)));
        resetRequestTimer();
    }

    @Override
    public synchronized void stopTimers() {
        cancel();
        if (facade != null) {
            stopTimer = scheduler.schedule(new StopAndFlushSchedulerTask(facade)::invoke,
                    factory.getConfigService().getConfig().getSessionTimeout(), TimeUnit.MILLISECONDS);
        }
    }

    private void cancel() {
        for (ScheduledFuture<?> timer : timers) {
            timer.cancel(false);
        }
        timers.clear();
        if (requestTimer != null) {
            requestTimer.cancel(false);
            requestTimer = null;
        }
    }

    @Override
    public synchronized void resetTimers() {
        if (!timers.isEmpty()) {
            cancel();
            startTimers();
        }
    }

    @Override
    public synchronized void resetRequestTimer() {
        if (requestTimer != null) {
            requestTimer.cancel(false);
        }
        requestTimer = every(factory.getConfigService().getConfig().getRequestTimeout(), new FlushIncomingAction(facade));
    }
}
