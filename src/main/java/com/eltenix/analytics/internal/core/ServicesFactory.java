/*
 * Creates the SDK's services once and hands them out; the services find each other through it.
 */
package com.eltenix.analytics.internal.core;

import android.content.Context;

import backend.BackendApi;

import com.eltenix.analytics.internal.services.*;
import com.eltenix.analytics.internal.storage.Repository;

/**
 * The context, app key, backend and repository are public so that services can read them through
 * the factory they receive.
 */
public final class ServicesFactory {
    public final Context context;
    public final String appKey;
    public final BackendApi backend;
    public final Repository repository;
    private final ProjectService projectService;
    private final UserService userService;
    private final LevelResourceService levelResourceService;
    private final EventsService eventsService;
    private final TimerService timerService;
    private final ActivityService activityService;
    private final ConfigService configService;
    private final CurrencyAccrualService currencyAccrualService;
    private final ReportService reportService;
    private final PeopleService peopleService;
    private final SubscriptionService subscriptionService;

    public ServicesFactory(Context context, String appKey, BackendApi backend) {
        // Falls back to the given context only when getApplicationContext returns null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.appKey = appKey;
        this.backend = backend;
        // One database file per app key: the key "k1" gives "analytics_k1.db", so different keys
        // keep separate data. It is created before the services, so their constructors can already
        // use it.
        this.repository = new Repository(this.context, "analytics_" + appKey + ".db");
        // The services are built in this order while the factory is still being constructed. A
        // constructor that calls the getter of a service built later gets null; for example,
        // getUserService() called from ProjectService's constructor returns null.
        this.projectService = new ProjectService(this);
        this.userService = new UserService(this);
        this.levelResourceService = new LevelResourceService(this);
        this.eventsService = new EventsService(this);
        this.timerService = new TimerService(this);
        this.activityService = new ActivityService(this);
        this.configService = new ConfigService(this);
        this.currencyAccrualService = new CurrencyAccrualService(this);
        this.reportService = new ReportService(this);
        this.peopleService = new PeopleService(this);
        this.subscriptionService = new SubscriptionService(this);
    }

    /**
     * Each getter returns the instance built in the constructor, the same object on every call.
     */
    public ProjectService getProjectService() {
        return projectService;
    }

    public UserService getUserService() {
        return userService;
    }

    public LevelResourceService getLevelResourceService() {
        return levelResourceService;
    }

    public EventsService getEventsService() {
        return eventsService;
    }

    public TimerService getTimerService() {
        return timerService;
    }

    public ActivityService getActivityService() {
        return activityService;
    }

    public ConfigService getConfigService() {
        return configService;
    }

    public CurrencyAccrualService getCurrencyAccrualService() {
        return currencyAccrualService;
    }

    public ReportService getReportService() {
        return reportService;
    }

    public PeopleService getPeopleService() {
        return peopleService;
    }

    public SubscriptionService getSubscriptionService() {
        return subscriptionService;
    }
}
