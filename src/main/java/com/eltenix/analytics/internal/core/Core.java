/*
 * Starts the SDK: initialize creates the services, the AnalyticsFacade that SdkFacade's calls run
 * against, registers the lifecycle listener and joins the parts that nothing else hands on (push,
 * people, install referrer, backend client, identifiers listener).
 */
package com.eltenix.analytics.internal.core;

import android.app.Application;
import android.content.Context;

import app.analytics.AnalyticsFacade;
import app.analytics.ConfigUpdateHandler;
import app.analytics.SdkFacade;
import app.eltenix.IdentifierNotifier;
import app.eltenix.IdentifiersHolder;
import app.people.PeopleTracker;
import app.referrer.ReferrerClientWrapper;

import backend.BackendJsonParser;

import com.eltenix.analytics.internal.lifecycle.ActivityCounter;
import com.eltenix.analytics.internal.logger.Logger;
import com.eltenix.analytics.internal.network.Network;
import com.eltenix.analytics.internal.queue.QueueManager;

import kotlin.Unit;

import push.PushEventSender;
import push.QueuedPushEvents;

import unnamed.BackendClient;
import unnamed.IdentifiersRequestFactory;

public final class Core {
    /**
     * The single instance. The objects below exist from class load on, so callers can get them
     * before initialize; start fills in their links.
     */
    public static final Core INSTANCE = new Core();

    private final SdkFacade sdkFacade = new SdkFacade();
    private final QueuedPushEvents pushEvents = new QueuedPushEvents();
    private final PeopleTracker peopleTracker = new PeopleTracker();
    private final IdentifiersHolder identifiersHolder = new IdentifiersHolder();
    private final AnalyticsProxy analyticsProxy = new AnalyticsProxy();

    public SdkFacade getSdkFacade() {
        return sdkFacade;
    }

    public QueuedPushEvents getPushEvents() {
        return pushEvents;
    }

    public PeopleTracker getPeopleTracker() {
        return peopleTracker;
    }

    public IdentifiersHolder getIdentifiersHolder() {
        return identifiersHolder;
    }

    public AnalyticsProxy getAnalyticsProxy() {
        return analyticsProxy;
    }

    /** Queued like every other call, so calls made before it run first and find no SDK. */
    public void initialize(Context context, final String appKey) {
        // The application context is preferred so that the SDK does not hold on to an Activity.
        // The given context is used only when getApplicationContext returns null.
        final Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // Runs on QueueManager's incoming queue; returning Unit.INSTANCE satisfies the Kotlin
        // function type.
        QueueManager.Companion.runIncoming(() -> {
            start(appContext, appKey);
            return Unit.INSTANCE;
        });
    }

    private void start(Context context, String appKey) {
        // A non-null sdk means an earlier start finished. A second initialize only logs, and the
        // first app key stays in use.
        if (sdkFacade.sdk != null) {
            Logger.INSTANCE.error("The SDK is already initialized!", null);
            return;
        }
        // The backend client is built from the network, the id request factory and the reply
        // parser, and every service reaches it through the factory.
        ServicesFactory factory = new ServicesFactory(context, appKey,
                new BackendClient(new Network(), new IdentifiersRequestFactory(), new BackendJsonParser()));
        AnalyticsFacade facade = new AnalyticsFacade(factory, context);
        // Each link from here to sdkFacade.sdk is set before facade.start() runs below.
        factory.getTimerService().facade = facade;
        factory.getConfigService().onConfigUpdate = new ConfigUpdateHandler(facade);
        factory.getProjectService().referrerClient = new ReferrerClientWrapper(context);
        pushEvents.delegate = new PushEventSender(factory, context);
        peopleTracker.service = factory.getPeopleService();
        identifiersHolder.callback = facade;
        facade.setSdkBackendIdentifierCallback(new IdentifierNotifier(identifiersHolder));
        analyticsProxy.facade = facade;
        // This is set last of the links, and it marks the SDK as started for the check above.
        sdkFacade.sdk = facade;
        // Lifecycle callbacks can be registered only on an Application. With any other context,
        // foreground and background changes are not reported.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ActivityCounter(sdkFacade.lifecycleListener));
        }
        facade.start();
        // Logged only after facade.start() has returned.
        Logger.INSTANCE.info("The SDK is initialized with the app key [" + appKey + "]", null);
    }
}
