/*
 * Routes analytics calls from the public API to a set of services that are fetched once from a
 * services factory. Each call is turned into an event record queued with the events service, and
 * at chosen points the report service pushes buffered reports out. Most event methods read the
 * current session id from the activity service and drop the call when there is none. They then
 * stamp the event with the active user's level and current progression location. Session stop and
 * user switching flush pending currency accruals and people data first, so those reports carry the
 * outgoing session and user. The started flag and the project service's tracking availability
 * decide whether enabling tracking restarts a session or runs the full start sequence.
 */
package app.analytics;

import android.content.Context;

import app.eltenix.ReferralListener;
import app.events.FlashEvent;
import app.analytics.resource.SessionReport;
import app.analytics.resource.SimpleTransactionRecord;
import app.analytics.resource.TransactionRecord;
import app.analytics.resource.TransactionType;
import app.model.PaymentType;
import app.model.PurchaseEvent;
import app.model.PurchaseTransaction;
import app.model.SubscriptionPurchaseEvent;
import app.model.SubscriptionRestoreEvent;
import app.model.VirtualPurchaseEvent;
import progression.ProgressionEvent;
import progression.ProgressionLocation;
import progression.ProgressionResult;
import com.eltenix.analytics.external.analytics.DTDAccrualType;
import com.eltenix.analytics.external.analytics.DTDAccrualTypeKt;
import com.eltenix.analytics.external.analytics.DTDFinishProgressionEventParameters;
import com.eltenix.analytics.external.analytics.DTDReferralProperty;
import com.eltenix.analytics.external.analytics.DTDStartProgressionEventParameters;
import com.eltenix.analytics.internal.core.ServicesFactory;
import com.eltenix.analytics.internal.domain.DeviceIdentifiers;
import com.eltenix.analytics.internal.domain.User;
import com.eltenix.analytics.internal.logger.Logger;
import com.eltenix.analytics.internal.services.IActivityService;
import com.eltenix.analytics.internal.services.IConfigService;
import com.eltenix.analytics.internal.services.ICurrencyAccrualService;
import com.eltenix.analytics.internal.services.IEventsService;
import com.eltenix.analytics.internal.services.ILevelResourceService;
import com.eltenix.analytics.internal.services.IPeopleService;
import com.eltenix.analytics.internal.services.IProjectService;
import com.eltenix.analytics.internal.services.IReportService;
import com.eltenix.analytics.internal.services.ISubscriptionService;
import com.eltenix.analytics.internal.services.ITimerService;
import com.eltenix.analytics.internal.services.IUserService;
import com.eltenix.analytics.internal.utils.Services;
import com.eltenix.analytics.internal.validator.PaymentData;
import com.eltenix.analytics.internal.validator.SocialNetworkPostData;
import com.eltenix.analytics.internal.validator.ValidateAdImpressionData;
import com.eltenix.analytics.internal.validator.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import people.PeopleDataEvent;
import app.model.PeopleParameter;
import session.SessionStartEvent;
import session.SessionEndEvent;
import social.SocialNetworkConnectEvent;
import social.SocialNetworkPostEvent;
import tutorial.TutorialStepEvent;
import events.AdImpressionEvent;
import app.events.Balances;
import events.CurrentBalanceEvent;
import events.DeviceInfoEvent;
import app.report.JsonReport;
import events.LevelUpEvent;
import events.ReferrerEvent;
import events.TrackingStatusEvent;
import custom.CustomEvent;

/**
 * Acts both as the backend behind the public calls and as the referral listener; start() hands
 * this instance to a ReferrerHandler when it requests referrer data.
 */
public final class AnalyticsFacade implements AnalyticsBackend, ReferralListener {

    public final Context context;
    /**
     * Every service reference below is taken from this factory in the constructor and never
     * reassigned, so all methods work on the same shared service state.
     */
    public final ServicesFactory servicesFactory;
    public final IProjectService projectService;
    public final IUserService userService;
    public final ILevelResourceService levelResourceService;
    public final IEventsService eventsService;
    public final ITimerService timerService;
    public final IActivityService activityService;
    public final IConfigService configService;
    public final ICurrencyAccrualService currencyAccrualService;
    public final IReportService reportService;
    public final IPeopleService peopleService;
    public final ISubscriptionService subscriptionService;
    /**
     * Null until setSdkBackendIdentifierCallback is called; until then notifySdkBackendIdentifier
     * does nothing.
     */
    public Function1<? super Long, Unit> sdkBackendIdentifierCallback;
    /**
     * Set only as the last step of a start() that got past the active-activity guard;
     * setTrackingEnabled(true) reads it to choose between a partial restart and a full start().
     */
    public boolean started;

    /**
     * The context is kept for startActivity, which uses its application context to start the
     * session service.
     */
    public AnalyticsFacade(ServicesFactory servicesFactory,
            Context context) {
        this.servicesFactory = servicesFactory;
        this.context = context;
        this.projectService = servicesFactory.getProjectService();
        this.userService = servicesFactory.getUserService();
        this.activityService = servicesFactory.getActivityService();
        this.configService = servicesFactory.getConfigService();
        this.currencyAccrualService = servicesFactory.getCurrencyAccrualService();
        this.eventsService = servicesFactory.getEventsService();
        this.reportService = servicesFactory.getReportService();
        this.levelResourceService = servicesFactory.getLevelResourceService();
        this.timerService = servicesFactory.getTimerService();
        this.peopleService = servicesFactory.getPeopleService();
        this.subscriptionService = servicesFactory.getSubscriptionService();
    }

    /**
     * Yields a one-element list holding the active location's name, or null when no progression is
     * active. For example, after startProgressionEvent("Forest", ...) it yields ["Forest"]. Events
     * pass this list through as their location field.
     */
    public final List<String> getLocationNames() {
        ProgressionLocation loc = userService.getLocation();
        return loc == null ? null: CollectionsKt.listOf(loc.name);
    }

    public final void addDeviceInfo() {
        // The device info event is skipped entirely when the validator excludes the "di" key.
        if (Validator.INSTANCE.isExcluded("di", null)) {
            return;
        }
        DeviceInfoEvent deviceInfo = this.projectService.getDeviceInfo();
        this.eventsService.addEvent(deviceInfo);
    }

    public final void start() {
        if (started) {
            Logger.INSTANCE.error("The SDK is already running!", null);
            return;
        }

        // Returning here leaves started false, so none of the steps below run and a later start()
        // goes through the whole sequence again.
        if (activityService.isActive()) {
            Logger.INSTANCE.error("Activity cannot be launched before the SDK starts!", null);
            return;
        }

        // Report currency accruals left over from earlier sessions of every user
        for (User user : CollectionsKt.sortedWith(userService.getAllUsers(), new SessionIdComparator<>())) {
            // Users without a session id or without a last accrual time are skipped, so only users
            // with stored accruals produce a report. Each report is stamped with that user's last
            // accrual time rather than the current time, and passing the user makes
            // addSessionReport clear that user's accruals.
            Number sessionId = user.getSessionId();
            if (sessionId == null) continue;
            long sessionNumber = sessionId.longValue();
            Number timestamp = this.currencyAccrualService.getLastCreatedTime(user);
            if (timestamp == null) continue;
            long sessionTimestamp = timestamp.longValue();
            this.addSessionReport(sessionNumber, user.getLevel(), sessionTimestamp, user);
        }

        // The session is started before people data is sent, because sendPeopleData returns early
        // when there is no session id.
        startActivity();
        addDeviceInfo();
        // Referrer data is requested only when the "rf" key is not excluded and the project
        // service does not yet record the referrer as sent.
        if (!Validator.INSTANCE.isExcluded("rf", null) && !projectService.isRefererSent()) {
            projectService.getReferrerData(new ReferrerHandler(this));
        }
        // flush=true sends people data even when the people service reports nothing new, as long
        // as tracking is on and parameters or a pending clear exist.
        sendPeopleData(true);
        reportService.sendBufferedEvents();
        configService.receiveSdkConfig();
        configService.receiveABConfig();

        // Backend ids are requested only when the user service holds none for the user.
        if (!userService.hasBackendIds()) {
            configService.receiveUserBackendIds();
        }

        started = true;
    }

    /**
     * The same function is also handed to the config service, so identifier updates from there
     * reach the caller without going through notifySdkBackendIdentifier.
     */
    public void setSdkBackendIdentifierCallback(Function1<? super Long, Unit> callback) {
        this.sdkBackendIdentifierCallback = callback;
        this.configService.setOnSdkBackendIdentifierUpdate(sdkBackendIdentifierCallback);
    }

    @Override
    public int getEventParamsCount() {
        return projectService.paramsCount();
    }

    @Override
    public void setUserId(String userId) {
        String currentId = userService.getActiveUserId();
        // With no active user there is nothing to switch from, so the call is ignored without a
        // log.
        if (currentId == null) {
            return;
        }
        if (Intrinsics.areEqual(currentId, userId)) {
            Logger.INSTANCE.warning("The current userId is equal to the new userId [" + userId + "]!", null);
            return;
        }

        String deviceId = this.projectService.getDeviceIdentifiers().getDeviceIdentifier();
        if (Intrinsics.areEqual(userId, deviceId)) {
            Logger.INSTANCE.warning("The userId matches the deviceId [" + userId + "]!\n" + "\tSetting up a userId is not possible", null);
            return;
        }

        // An empty id while the default user is active is rejected as a no-op; an empty id from a
        // named user falls through and is activated like any other.
        if (this.userService.isDefaultUser() && Intrinsics.areEqual(userId, "")) {
            Logger.INSTANCE.warning("The current user is already a default user", null);
            return;
        }

        // Resetting the outgoing named user's balance-sent mark allows sendCurrentBalance to queue a
        // CurrentBalance event for that user again later.
        if (!this.userService.isDefaultUser()) {
            this.userService.changeCurBalanceSentMark(false);
        }

        // When the outgoing user is named and user counting is on, the session is closed under the
        // old user. That step flushes its accruals and people data and emits SessionEnd, and only
        // then is the new user activated with its location cleared and a fresh session started.
        // Otherwise only the active id changes and the running session continues.
        if (!this.userService.isDefaultUser() && this.projectService.isUserCounting()) {
            this.flushCurrencyAccrual();
            this.stopActivity();
            this.userService.activateUser(userId);
            this.userService.clearLocation(true);
            this.startActivity();
            this.addDeviceInfo();
            this.reportService.sendBufferedEvents();
        } else {
            this.userService.activateUser(userId);
        }

        Logger logger = Logger.INSTANCE;
        StringBuilder builder = new StringBuilder();
        builder.append("The userId [").append(currentId).append("] changed to [");
        // The log reads the id back after activation, so it shows what the user service actually
        // activated; a null id prints as "".
        String s = this.userService.getActiveUserId();
        logger.info(builder.append(s == null ? "" : s).append("]!").toString(), null);

        if (this.userService.isDefaultUser()) {
            logger.debug("Default user activated", null);
        }

        // Backend ids for the newly active user are requested only while tracking is available.
        if (!this.userService.hasBackendIds() && this.projectService.getTrackingAvailable()) {
            this.configService.receiveUserBackendIds();
        }
    }

    @Override
    public void replaceUserId(String oldUserId,
            String newUserId) {
        // The same user list is searched twice, once for each id; each search keeps the first
        // match.
        Iterable<User> users = this.userService.getAllUsers();
        User oldUser = null;
        for (User u : users) {
            if (Intrinsics.areEqual(u.getUserId(), oldUserId)) {
                oldUser = u;
                break;
            }
        }
        if (oldUser == null) {
            Logger.INSTANCE.warning("The userId: [" + oldUserId + "] not found!\n" + "\tReplace not possible!", null);
            return;
        }

        String deviceId = this.projectService.getDeviceIdentifiers().getDeviceIdentifier();
        if (Intrinsics.areEqual(newUserId, deviceId)) {
            Logger.INSTANCE.warning("The toUserId matches the device ID [" + deviceId + "]!\n" + "\tReplace not possible!", null);
            return;
        }

        if (Intrinsics.areEqual(oldUserId, newUserId)) {
            Logger.INSTANCE.warning("The fromUserId is equal to the toUserId [" + newUserId + "]!\n" + "\tReplace not possible!", null);
            return;
        }

        // The active id is captured before any activation or rename, so the check near the end can
        // tell whether these steps changed the active user.
        String active = this.userService.getActiveUserId();
        User newUser = null;
        for (User u : users) {
            if (Intrinsics.areEqual(u.getUserId(), newUserId)) {
                newUser = u;
                break;
            }
        }
        // A stored user that already owns newUserId is removed along with all its data, so the
        // rename cannot leave two users with one id. If that user was active, oldUserId is
        // activated first so the active user is not the one being removed.
        if (newUser != null) {
            if (Intrinsics.areEqual(active, newUserId)) {
                this.userService.activateUser(oldUserId);
            }

            this.removeInactiveUsers(CollectionsKt.listOf(newUser));
        }

        this.userService.replaceUserId(oldUser, newUserId);
        if (!this.userService.hasBackendIds() && this.projectService.getTrackingAvailable()) {
            this.configService.receiveUserBackendIds();
        }

        // The location is cleared only when the active id now differs from the one captured above,
        // and only for a named user with user counting on.
        if (!this.userService.isDefaultUser() && this.projectService.isUserCounting() &&
                !Intrinsics.areEqual(active, this.userService.getActiveUserId())) {
            this.userService.clearLocation(true);
        }

        this.addDeviceInfo();
        // sendBufferedEvents also sends people data before the report buffer goes out.
        this.sendBufferedEvents();
        Logger.INSTANCE.info("User: [" + oldUserId + "] renamed to [" + newUserId + "]", null);
    }

    @Override
    public void sendEventWithParams(String name,
            Map<String, ?> params) {
        // A null session id means no active session; the custom event is dropped without a log, as
        // in the other senders that follow this pattern.
        Long sessionId = this.activityService.getSessionId();
        if (sessionId == null) {
            return;
        }

        int level = userService.getUserLevel();
        List<String> loc = this.getLocationNames();
        CustomEvent event = new CustomEvent(level, sessionId, name, params, loc);
        this.eventsService.addEvent(event);
    }

    @Override
    public void setTrackingEnabled(boolean enableTracking) {
        // Requesting the current state changes nothing, but re-enabling still queues another
        // TrackingStatus(true) event.
        if (this.projectService.getTrackingAvailable() == enableTracking) {
            String s = Intrinsics.stringPlus("Tracking status is already ",
                    enableTracking ? "Enable" : "Disable");
            Logger.INSTANCE.info(s, null);

            if (enableTracking) {
                TrackingStatusEvent event = new TrackingStatusEvent(true);
                this.eventsService.addEvent(event);
            }
        } else if (enableTracking) {
            // The flag is stored before anything else, because startActivity and sendPeopleData
            // both check tracking availability. When the SDK has not started yet, the full start()
            // runs instead of the partial restart.
            this.projectService.setTrackingAvailable(enableTracking);
            TrackingStatusEvent event = new TrackingStatusEvent(true);
            this.eventsService.addEvent(event);
            if (this.started) {
                this.reportService.sendBufferedEvents();
                this.startActivity();
                this.configService.receiveSdkConfig();
                this.configService.receiveABConfig();
                this.configService.receiveUserBackendIds();
            } else {
                this.start();
            }
        } else {
            // On disabling, all queued events, reports and resources are discarded first and the
            // session is closed. A single TrackingStatus(false) event is then queued and sent. The
            // flag flips only after that send, while sendPeopleData's tracking check still passes.
            this.eventsService.removeAllEvents();
            this.reportService.removeAllReports();
            this.levelResourceService.removeAllResources();
            this.currencyAccrualService.removeAllResources();
            this.stopActivity();
            TrackingStatusEvent event = new TrackingStatusEvent(false);
            this.eventsService.addEvent(event);
            this.sendBufferedEvents();
            this.projectService.setTrackingAvailable(enableTracking);
            this.configService.resetUserBackendIds();
        }
    }

    @Override
    public void notifySdkBackendIdentifier() {
        // Identifiers are read before the callback check, but nothing is invoked when no callback
        // is set.
        DeviceIdentifiers identifiers = this.projectService.getDeviceIdentifiers();
        Function1<? super Long, Unit> callback = this.sdkBackendIdentifierCallback;
        if (callback == null) {
            return;
        }
        callback.invoke(identifiers.getEltenixId());
    }

    @Override
    public void sendSocialNetworkConnect(String socialNetwork) {
        Long sessionId = this.activityService.getSessionId();
        if (sessionId == null) {
            return;
        }

        int level = userService.getUserLevel();
        List<String> loc = this.getLocationNames();
        SocialNetworkConnectEvent event = new SocialNetworkConnectEvent(level, sessionId, socialNetwork, loc);
        this.eventsService.addEvent(event);
    }

    @Override
    public void sendAccrualEvent(String currencyName,
            long count,
            String source,
            DTDAccrualType accrualType) {
        // The accrual type's numeric value is matched against TransactionType values, and the
        // first match records the amount twice. One copy is a level resource, aggregated for the
        // next level-up. The other is a currency accrual with source and current time, reported
        // per session through addSessionReport.
        long value = accrualType.getValue();
        // Pick the resource type whose value matches the accrual type
        for (TransactionType type : TransactionType.values()) {
            if (type.value == value) {
                this.levelResourceService.addLevelResource(
                        new SimpleTransactionRecord(-1L, -1L, type, currencyName, count));
                DTDAccrualType accrual = DTDAccrualTypeKt.getAccrualType(accrualType.getValue());
                long ms = System.currentTimeMillis();
                this.currencyAccrualService.addCurrencyAccrual(
                        new TransactionRecord(-1L, -1L, accrual, currencyName, count, source, ms));
                return;
            }
        }
        // Reached only when no TransactionType carries the same value; nothing is recorded and the
        // caller receives this exception.
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }

    @Override
    public void sendSubscriptionHistory(List<? extends JSONObject> purchaseHistory) {
        if (!this.subscriptionService.isNeedRestoreHistory()) {
            return;
        }
        // The history is marked as sent before the list is filtered, so it stays marked even when
        // no actual purchases remain. In that case no event is queued and nothing is sent.
        subscriptionService.markAsSendRestoredHistory();
        List<PurchaseTransaction> purchases = this.projectService.getActualPurchaseList(purchaseHistory);
        if (!purchases.isEmpty()) {
            this.eventsService.addEvent(new SubscriptionRestoreEvent(purchases));
            this.sendBufferedEvents();
        }
    }

    @Override
    public void sendCurrentBalance(Balances records) {
        Long sessionId = this.activityService.getSessionId();
        if (sessionId == null) {
            return;
        }

        // At most one CurrentBalance event is queued per active user until the mark is reset;
        // setUserId resets it for a named outgoing user.
        if (this.userService.isBalanceSentForActiveUser()) {
            Logger.INSTANCE.warning("The CurrentBalance event is already sent, in this game session", null);
            return;
        }

        int level = userService.getUserLevel();
        CurrentBalanceEvent event = new CurrentBalanceEvent(sessionId, records, level);
        this.eventsService.addEvent(event);
        this.userService.changeCurBalanceSentMark(true);
    }

    @Override
    public void getTrackingAvailability(Function1<? super Boolean, Unit> callback) {
        callback.invoke(projectService.getTrackingAvailable());
    }

    @Override
    public void setReferralProperties(Map<DTDReferralProperty, String> referralProperties) {
        // Once the referrer is recorded as sent, later calls are ignored. The mark is set only at
        // the end, after the event is queued and sent, so a call without an active session leaves
        // it unset.
        if (this.projectService.isRefererSent()) {
            Logger.INSTANCE.info("The referrer has been sent", null);
            return;
        }

        Long sessionId = this.activityService.getSessionId();
        if (sessionId == null) {
            return;
        }

        String source = referralProperties.get(DTDReferralProperty.Source);
        String campaign = referralProperties.get(DTDReferralProperty.Campaign);
        String content = referralProperties.get(DTDReferralProperty.Content);
        String medium = referralProperties.get(DTDReferralProperty.Medium);
        String keyword = referralProperties.get(DTDReferralProperty.Term);
        // The Term property is sent as the keyword field.
        ReferrerEvent referrerEvent = new ReferrerEvent(sessionId, source, null, campaign, content, medium, keyword, null, 132);
        this.eventsService.addEvent(referrerEvent);
        this.sendPeopleData(false);
        this.reportService.sendBufferedEvents();
        this.projectService.setRefererSent(true);
    }

    @Override
    public void sendVirtualCurrencyPayment(String purchaseId,
            String purchaseType,
            long price,
            Balances records) {
        Long sessionId = this.activityService.getSessionId();
        if (sessionId == null) {
            return;
        }

        int level = this.userService.getUserLevel();
        // Each spent currency becomes a Spent level resource, so the next single-step sendLevelUp
        // reports it. For example, records {gold=30, gems=2} add two Spent entries of 30 and 2.
        for (Map.Entry<String, Long> record : records.resources.entrySet()) {
            this.levelResourceService.addLevelResource(
                    new SimpleTransactionRecord(-1L, -1L, TransactionType.Spent, record.getKey(), record.getValue().longValue()));
        }
        List<String> loc = this.getLocationNames();
        VirtualPurchaseEvent event = new VirtualPurchaseEvent(level, sessionId, price, records, purchaseType, purchaseId, loc);
        this.eventsService.addEvent(event);
    }

    @Override
    public void getCurrentLevel(Function1<? super Integer, Unit> callback) {
        callback.invoke(userService.getUserLevel());
    }

    @Override
    public void finishProgressionEvent(String locationName,
            DTDFinishProgressionEventParameters endParameters) {
        ProgressionLocation loc = this.userService.getLocation();
        if (loc == null) {
            Logger.INSTANCE.warning("Progression event can't be finished!\n" + "\tDoesn't have any started progression events", null);
            return;
        }

        // The finish must name the active location exactly; any other name leaves the progression
        // running and only logs.
        if (!Intrinsics.areEqual(loc.name, locationName)) {
            Logger.INSTANCE.warning("Progression event can't be finished!\n" + "\tStarted progression event name is [" + loc.name + "]\n" + "\tCurrent event name is [" + locationName + ']', null);
            return;
        }

        Long sessionId = this.activityService.getSessionId();
        if (sessionId == null) {
            return;
        }

        long ms = System.currentTimeMillis();
        // A positive caller duration wins. Otherwise the elapsed time since loc.startTime is
        // rounded up to whole seconds: started at 10000 ms and finished at 12500 ms gives
        // ceil(2.5) = 3.
        int duration = endParameters.getDuration();
        if (duration <= 0) {
            duration = (int) Math.ceil(((double) (ms - loc.startTime)) / 1000);
        }

        ProgressionResult result = new ProgressionResult(endParameters.getSuccessfulCompletion(),
                duration == 0 ? null: Integer.valueOf(duration), loc.difficulty, loc.source);
        int level = userService.getUserLevel();
        Balances spent = new Balances(endParameters.getSpent());
        Balances earned = new Balances(endParameters.getEarned());
        ProgressionEvent event = new ProgressionEvent(sessionId, level, locationName, result, spent, earned);
        this.eventsService.addEvent(event);
        this.sendPeopleData(false);
        this.reportService.sendBufferedEvents();
        // The location is cleared only after the event is queued and sent, so a second finish with
        // the same name hits the no-progression warning.
        this.userService.clearLocation(false);
        Logger.INSTANCE.info("The ProgressionEvent: [" + locationName + "] is finished", null);
    }

    @Override
    public void sendSocialNetworkPost(SocialNetworkPostData socialNetworkPostData) {
        Long sessionId = this.activityService.getSessionId();
        if (sessionId == null) {
            return;
        }

        int level = this.userService.getUserLevel();
        // The post's name and reason become the event's network and comment fields.
        String network = socialNetworkPostData.getName();
        String comment = socialNetworkPostData.getReason();
        List<String> loc = this.getLocationNames();
        SocialNetworkPostEvent event = new SocialNetworkPostEvent(level, sessionId, network, comment, loc);
        this.eventsService.addEvent(event);
    }

    @Override
    public void getDeviceId(Function1<? super String, Unit> callback) {
        callback.invoke(projectService.getDeviceIdentifiers().getDeviceIdentifier());
    }

    @Override
    public void sendCurrencyPayment(PaymentData paymentData,
            PaymentType paymentType) {
        Long sessionId = this.activityService.getSessionId();
        // An orderId that is already marked is never reported again. Any other PaymentType
        // constant throws here and in the switch below.
        if (sessionId == null || this.projectService.isCurrencyPaymentMarked(paymentData.getOrderId())) {
            StringBuilder s = new StringBuilder();
            switch (paymentType) {
                case RealCurrency:
                    s.append("Real payment with orderId [")
                            .append(paymentData.getOrderId())
                            .append("] is already used");
                    break;
                case Subscription:
                    s.append("Subscription payment with orderId [")
                            .append(paymentData.getOrderId())
                            .append("] is renewal");
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            Logger.INSTANCE.debug(s.toString(), null);
            return;
        }

        JsonReport event;
        int level = this.userService.getUserLevel();
        switch (paymentType) {
            case RealCurrency:
                event = new PurchaseEvent(sessionId, level, paymentData.getPrice(),
                        paymentData.getOrderId(), paymentData.getProductId(),
                        paymentData.getCurrencyCode(), this.getLocationNames());
                break;
            case Subscription:
                event = new SubscriptionPurchaseEvent(sessionId, level, paymentData.getPrice(),
                        paymentData.getOrderId(), paymentData.getProductId(),
                        paymentData.getCurrencyCode(), this.getLocationNames());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        this.eventsService.addEvent(event);
        // The orderId is marked after the event is queued, so a repeat call with the same order is
        // logged and dropped.
        this.projectService.markCurrencyPayment(paymentData.getOrderId());
        this.sendPeopleData(false);
        this.reportService.sendBufferedEvents();
    }

    @Override
    public void setLevel(int level) {
        String userId = this.userService.getActiveUserId();
        int curLevel = this.userService.getUserLevel();

        // Only a real level change closes out the old level. Pending accruals are reported and the
        // buffer is sent. Level resources are then discarded without a LevelUp event, and
        // aggregation is switched off. Setting the same level only stores it and logs.
        if (level != curLevel) {
            this.flushCurrencyAccrual();
            this.reportService.sendBufferedEvents();
            this.levelResourceService.removeResourcesForActiveUser();
            this.userService.resourceAggregation(false);
        }

        this.userService.setUserLevel(level);
        Logger.INSTANCE.info("Set level [" + level + "] for user [" + (userId == null ? "": userId) + "]", null);
    }

    @Override
    public void getUserIdHash(Function1<? super String, Unit> callback) {
        callback.invoke(projectService.getObfuscatedAccountId());
    }

    @Override
    public void sendTutorialEvent(int tutorialState) {
        Long sessionId = this.activityService.getSessionId();
        // Each tutorial step is queued once per user; markTutorialStep records it after the event
        // is queued.
        if (sessionId == null || this.userService.isTutorialStepMarked(tutorialState)) {
            Logger.INSTANCE.warning("Tutorial step [" + tutorialState + "] is already used", null);
            return;
        }

        int level = this.userService.getUserLevel();
        List<String> loc = this.getLocationNames();
        TutorialStepEvent event = new TutorialStepEvent(level, sessionId, tutorialState, loc);
        this.eventsService.addEvent(event);
        this.userService.markTutorialStep(tutorialState);
    }

    @Override
    public void getSdkVersion(Function1<? super String, Unit> callback) {
        callback.invoke(projectService.getSDKVersion());
    }

    @Override
    public void sendLevelUp(int level,
            Balances balances) {
        Long sessionId = this.activityService.getSessionId();
        if (sessionId == null) {
            return;
        }

        // Accruals are flushed before the new level is stored, so their session report carries the
        // old level.
        this.flushCurrencyAccrual();
        int curLevel = this.userService.getUserLevel();
        List<String> loc = this.getLocationNames();
        LevelUpEvent event = new LevelUpEvent(level, sessionId, balances, null, null, null, loc);
        // Aggregated level resources are attached only when rising by exactly one level
        if (level == curLevel + 1) {
            event.spendResources = this.levelResourceService.getSpendResources();
            event.earnedResources = this.levelResourceService.getEarnedResources();
            event.boughtResources = this.levelResourceService.getBoughtResources();
        }

        // Aggregation is switched back on, having been off since any setLevel change. Resources
        // are cleared only after the event has taken its copies and the buffer has been sent.
        this.userService.resourceAggregation(true);
        this.userService.setUserLevel(level);
        this.eventsService.addEvent(event);
        this.sendPeopleData(false);
        this.reportService.sendBufferedEvents();
        this.levelResourceService.removeResourcesForActiveUser();
        this.currencyAccrualService.removeResourcesForActiveUser();
    }

    @Override
    public void startProgressionEvent(String locationName,
            DTDStartProgressionEventParameters startParameters) {
        ProgressionLocation location = new ProgressionLocation(locationName, startParameters.getSource(),
                startParameters.getDifficulty());
        // Only the location is stored; no event is queued until finishProgressionEvent matches it
        // by name.
        this.userService.activateLocation(location);
    }

    @Override
    public void sendBufferedEvents() {
        // People data is queued first so it goes out in the same report send.
        this.sendPeopleData(false);
        this.reportService.sendBufferedEvents();
    }

    @Override
    public void startActivity() {
        Context appContext = this.context.getApplicationContext();
        Services service = new Services(appContext);
        // The session service is started on every call, even when the activity is already running
        // or tracking is disabled.
        service.startSessionService();

        if (this.activityService.isActive()) {
            return;
        }

        if (this.projectService.getTrackingAvailable()) {
            Logger.INSTANCE.debug("Start activity", null);
            // A SessionStart event is queued only when the activity service reports a fresh start
            // and a session id exists. Timers start whenever tracking is available, even if no new
            // session began.
            if (this.activityService.startActivity()) {
                Number sessionId = this.activityService.getSessionId();
                if (sessionId != null) {
                    SessionStartEvent event = new SessionStartEvent(sessionId.longValue(), this.userService.getUserLevel(), this.getLocationNames());
                    this.eventsService.addEvent(event);
                    this.reportService.sendBufferedEvents();
                }
            }
            this.timerService.startTimers();
        } else {
            Logger.INSTANCE.info("SDK not active!\n" + "\t Tracking status is Disable!", null);
        }
    }

    @Override
    public void stopActivity() {
        if (this.activityService.isActive()) {
            Logger.INSTANCE.debug("Stop activity", null);
            // Accruals and people data are queued while the session is still running, so they
            // carry this session's id and the current user.
            this.flushCurrencyAccrual();
            this.sendPeopleData(false);
            Long sessionId = this.activityService.getSessionId();
            Long engagementTime = this.activityService.stopActivity();
            if (sessionId != null && engagementTime != null) {
                // A session with zero engagement time produces no SessionEnd event, but buffered
                // events are still sent and timers stopped.
                if (engagementTime > 0L) {
                    SessionEndEvent event = new SessionEndEvent(sessionId,
                            this.userService.getUserLevel(), engagementTime, this.getLocationNames());
                    this.eventsService.addEvent(event);
                } else {
                    Logger.INSTANCE.debug("The user engagement event was not generated, session length is zero", null);
                }
            }
            this.reportService.sendBufferedEvents();
            this.timerService.stopTimers();
        }
    }

    @Override
    public void getUserId(Function1<? super String, Unit> callback) {
        String activeUserId = this.userService.getActiveUserId();
        callback.invoke(activeUserId == null ? "": activeUserId);
    }

    @Override
    public void isRestoreTransactionHistoryRequired(Function1<? super Boolean, Unit> block) {
        block.invoke(subscriptionService.isNeedRestoreHistory());
    }

    @Override
    public void sendAdImpression(ValidateAdImpressionData adImpressionData) {
        Number sessionNumber = activityService.getSessionId();
        if (sessionNumber == null) {
            return;
        }
        long sessionId = sessionNumber.longValue();

        List<String> locations = this.getLocationNames();
        // The event's source is always "sdk", whatever network reported the impression.
        AdImpressionEvent event = new AdImpressionEvent(sessionId, adImpressionData.getNetwork(),
                adImpressionData.getRevenue(), "sdk", adImpressionData.getPlacement(),
                adImpressionData.getUnit(), locations);
        this.eventsService.addEvent(event);
    }

    public final void addSessionReport(long sessionId,
            int level,
            Long timestamp,
            User user) {
        // The report always uses the accrual service's earned and bought maps. With a user it is
        // queued for that user and that user's accruals are cleared; otherwise the active user's
        // are. A null timestamp leaves whatever timestamp the report already holds.
        Map<String, Balances> earned = this.currencyAccrualService.getEarnedResources();
        Map<String, Balances> bought = this.currencyAccrualService.getBoughtResources();
        SessionReport report = new SessionReport(level, bought, earned, sessionId);
        if (timestamp != null) {
            report.timestamp = timestamp.longValue();
        }

        if (user != null) {
            this.eventsService.addEvent(report, user);
            this.currencyAccrualService.removeResources(user);
        } else {
            this.eventsService.addEvent(report);
            this.currencyAccrualService.removeResourcesForActiveUser();
        }
    }

    public final void removeInactiveUsers(List<User> users) {
        // The ids are collected only for the log, with null shown as "". The users are then
        // removed from every service that keeps per-user data.
        List<String> ids = new ArrayList<>(users.size());
        for (User user : users) {
            String userId = user.getUserId();
            ids.add(userId == null ? "" : userId);
        }
        Logger.INSTANCE.debug(Intrinsics.stringPlus("Remove inactive users ", ids), null);
        this.userService.removeInactiveUsers(users);
        this.eventsService.removeInactiveUsers(users);
        this.currencyAccrualService.removeInactiveUsers(users);
        this.levelResourceService.removeInactiveUsers(users);
        this.reportService.removeInactiveUsers(users);
        this.peopleService.removeInactiveUsers(users);
    }

    public final void sendPeopleData(boolean flush) {
        if (!this.projectService.getTrackingAvailable()) {
            return;
        }

        // flush bypasses only the needs-to-send check; tracking and an active session are still
        // required.
        if (!this.peopleService.isNeedToSend() && !flush) {
            return;
        }

        Number sessionId = this.activityService.getSessionId();
        if (sessionId == null) {
            return;
        }

        int level = this.userService.getUserLevel();
        // A pending clear is sent without parameters
        Map<String, PeopleParameter> params = null;
        // With a pending clear, the event goes out with null parameters and stored parameters are
        // not read. Otherwise an empty parameter map sends nothing and leaves all marks as they
        // are.
        if (!this.peopleService.isNeedToClear()) {
            params = this.peopleService.getParameters(flush);
            if (params.isEmpty()) {
                return;
            }
        }

        List<String> loc = this.getLocationNames();
        PeopleDataEvent event = new PeopleDataEvent(level, sessionId.longValue(), params, loc);
        this.eventsService.addEvent(event);
        // After queueing, nulls are removed and the updated and cleared marks are reset, so the
        // same changes are not sent twice.
        this.peopleService.removeNulls();
        this.peopleService.unmarkUpdated();
        this.peopleService.unmarkCleared();
    }

    public final void flushCurrencyAccrual() {
        Number sessionId = this.activityService.getSessionId();
        if (sessionId == null) return;
        long sessionNumber = sessionId.longValue();
        // A report is added only when accruals exist, queued for the active user at the current
        // level with no explicit timestamp.
        if (this.currencyAccrualService.isContainsCurrencyAccrual()) {
            this.addSessionReport(sessionNumber, this.userService.getUserLevel(), null, null);
        }
    }

    /** Stores an alive mark of the running session. */
    public final void sendFlashEvent(FlashEvent event) {
        this.eventsService.addEvent(event);
    }

    /** Closing the session makes the next activity start open a new one. */
    public final void setSessionActive(boolean active) {
        if (!active) {
            this.stopActivity();
            this.activityService.closeSession();
        }
    }

    public final void onCurrencyAccrualTimerTick() {
        this.flushCurrencyAccrual();
    }
}
