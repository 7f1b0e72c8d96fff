/*
 * Gives the public entry points of the analytics layer and hands each call to the shared
 * QueueManager as a task instead of running it on the caller's thread. The sdk field is the state
 * every task reads when it runs. While sdk is null, the tasks log through reportNotInitialized and
 * drop their work. lifecycleListener turns foreground and background transitions into
 * StartActivityTask and StopActivityTask, and getEventParamsCount answers at once, using a default
 * configuration until sdk is set.
 */
package app.analytics;

import app.events.Balances;

import app.eltenix.ListenerSetter;
import app.model.PaymentType;

import com.eltenix.analytics.external.analytics.DTDAccrualType;
import com.eltenix.analytics.external.analytics.DTDCustomEventParameters;
import com.eltenix.analytics.external.analytics.DTDFinishProgressionEventParameters;
import com.eltenix.analytics.external.analytics.DTDIdentifiersListener;
import com.eltenix.analytics.external.analytics.DTDReferralProperty;
import com.eltenix.analytics.external.analytics.DTDSocialNetwork;
import com.eltenix.analytics.external.analytics.DTDStartProgressionEventParameters;
import com.eltenix.analytics.external.anticheat.DTDReceiptStatus;
import com.eltenix.analytics.external.anticheat.DTDVerifyResponse;
import com.eltenix.analytics.internal.backend.ConfigEntry;
import com.eltenix.analytics.internal.core.Core;
import com.eltenix.analytics.internal.lifecycle.ILifecycle;
import com.eltenix.analytics.internal.logger.Logger;
import com.eltenix.analytics.internal.queue.QueueManager;
import com.eltenix.analytics.internal.validator.Validator;
import com.eltenix.analytics.internal.validator.ValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SdkFacade {
    /**
     * The lifecycle callbacks only enqueue work. The backend is looked up when the queued task
     * runs, so a transition that happens before initialization is ignored without any log line.
     */
    public final ILifecycle lifecycleListener = new ILifecycle() {
        @Override
        public void onEnterForeground() {
            QueueManager.Companion.runIncoming(new StartActivityTask(SdkFacade.this));
        }

        @Override
        public void onEnterBackground() {
            QueueManager.Companion.runIncoming(new StopActivityTask(SdkFacade.this));
        }
    };
    /**
     * Stays null until initialization assigns it. Every queued task reads it when the task runs,
     * not when the task is enqueued.
     */
    public AnalyticsBackend sdk;

    /**
     * Reads sdk directly rather than through the queue, so it can answer before earlier queued
     * tasks have run.
     */
    public int getEventParamsCount() {
        AnalyticsBackend backend = sdk;
        Integer count;
        if (backend == null) {
            count = null;
        } else {
            count = backend.getEventParamsCount();
        }
        // Falls back to the default configuration while the SDK is not initialized
        return count == null ? ConfigEntry.Companion.setDefaultConfiguration().getEventParamsCount()
                : count.intValue();
    }

    /**
     * Used by the tasks for the case where the backend is null; method is the public method name
     * that appears in the logged message.
     */
    public final void reportNotInitialized(String method) {
        Logger.INSTANCE.error("In the " + method + " method an error has occurred: The SDK is not initialized yet!", null);
    }

    /**
     * The resources map is read only when the task runs, so any change made to it between this
     * call and execution is included.
     */
    public void sendVirtualCurrencyPayment(String purchaseId, String purchaseType, int amount, Map<String, Integer> resources) {
        final class VirtualCurrencyPaymentTask extends Lambda implements Function0 {
            public VirtualCurrencyPaymentTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                SdkFacade facade = SdkFacade.this;
                AnalyticsBackend backend = facade.sdk;
                if (backend == null) {
                    facade.reportNotInitialized("virtualCurrencyPayment");
                } else {
                    // Widens each int amount to long and keeps insertion order through
                    // LinkedHashMap, because Balances works with long values. For example,
                    // {"gold"=5} becomes {"gold"=5L}.
                    Map<String, Long> boundedResources = new LinkedHashMap<>();
                    for (Map.Entry<String, Integer> entry : resources.entrySet()) {
                        boundedResources.put(entry.getKey(), (long) entry.getValue().intValue());
                    }
                    ValidatorRules rules = ValidatorRules.INSTANCE;
                    long paymentAmount = amount;
                    ValidatorRules.ValidVirtualCurrencyPayment payment = rules.validateVirtualCurrencyPayment(purchaseId,
                            purchaseType, paymentAmount, new Balances(kotlin.collections.MapsKt.toMap(boundedResources)));
                    // The payment is sent only if validation returned a result and the "vp"
                    // exclusion, keyed by purchaseId, does not filter it.
                    if (payment != null && !Validator.INSTANCE.isExcluded("vp", purchaseId)) {
                        // The id, type and resources come from the validator's result, but the
                        // amount sent is the caller's value widened to long.
                        backend.sendVirtualCurrencyPayment(payment.getPurchaseId(), payment.getPurchaseType(),
                                paymentAmount, payment.getBoundedResources());
                    }
                }
                return Unit.INSTANCE;
            }
        }
        QueueManager.Companion.runIncoming(new VirtualCurrencyPaymentTask());
    }

    public void flushBufferedEvents() {
        final class FlushBufferedEventsTask extends Lambda implements Function0 {
            public FlushBufferedEventsTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                SdkFacade facade = SdkFacade.this;
                AnalyticsBackend backend = facade.sdk;
                if (backend == null) {
                    // The name logged here is "sendBufferedEvents", which differs from the Java
                    // method name flushBufferedEvents.
                    facade.reportNotInitialized("sendBufferedEvents");
                } else {
                    backend.sendBufferedEvents();
                }
                return Unit.INSTANCE;
            }
        }
        QueueManager.Companion.runIncoming(new FlushBufferedEventsTask());
    }

    public void customEvent(String eventName, DTDCustomEventParameters parameters) {
        QueueManager.Companion.runIncoming(new CustomEventTask(this, eventName, parameters));
    }

    public void levelUp(int level, Map<String, Long> balances) {
        QueueManager.Companion.runIncoming(new LevelUpAction(this, level, balances));
    }

    public void setCurrentLevel(int level) {
        QueueManager.Companion.runIncoming(new SetCurrentLevelTask(this, level));
    }

    public void getCurrentLevel(Function1<? super Integer, Unit> callback) {
        QueueManager.Companion.runIncoming(new GetCurrentLevelTask(this, callback));
    }

    public void currencyAccrual(String currencyName, int amount, String source, DTDAccrualType accrualType) {
        QueueManager.Companion.runIncoming(new CurrencyAccrualTask(this, currencyName, amount, source, accrualType));
    }

    public void currentBalance(Map<String, Long> balance) {
        QueueManager.Companion.runIncoming(new CurrentBalanceTask(this, balance));
    }

    public void realCurrencyPayment(String productId, double price, String currencyCode, String orderId) {
        QueueManager.Companion.runIncoming(new CurrencyPaymentAction(this, PaymentType.RealCurrency, productId, price, currencyCode, orderId));
    }

    public void subscriptionPayment(String productId, double price, String currencyCode, String orderId) {
        QueueManager.Companion.runIncoming(new CurrencyPaymentAction(this, PaymentType.Subscription, productId, price, currencyCode, orderId));
    }

    public void subscriptionHistory(List<String> purchases) {
        QueueManager.Companion.runIncoming(new SubscriptionHistoryAction(this, purchases));
    }

    public void isRestoreTransactionHistoryRequired(Function1<? super Boolean, Unit> callback) {
        QueueManager.Companion.runIncoming(new RestoreHistoryRequired(this, callback));
    }

    public void tutorial(int step) {
        QueueManager.Companion.runIncoming(new TutorialAction(this, step));
    }

    public void startProgressionEvent(String eventName, DTDStartProgressionEventParameters parameters) {
        QueueManager.Companion.runIncoming(new StartProgressionEventAction(this, parameters, eventName));
    }

    public void finishProgressionEvent(String eventName, DTDFinishProgressionEventParameters parameters) {
        QueueManager.Companion.runIncoming(new FinishProgressionEventTask(this, parameters, eventName));
    }

    public void socialNetworkConnect(DTDSocialNetwork network) {
        QueueManager.Companion.runIncoming(new SocialNetworkConnectTask(this, network));
    }

    public void socialNetworkPost(DTDSocialNetwork network, String reason) {
        QueueManager.Companion.runIncoming(new SocialNetworkPostTask(this, network, reason));
    }

    public void adImpression(String network, double revenue, String unit, String placement) {
        QueueManager.Companion.runIncoming(new AdImpressionTask(this, network, revenue, unit, placement));
    }

    public void referrer(Map<DTDReferralProperty, String> properties) {
        QueueManager.Companion.runIncoming(new ReferrerTask(this, properties));
    }

    public void setUserId(String userId) {
        QueueManager.Companion.runIncoming(new SetUserIdTask(this, userId));
    }

    public void replaceUserId(String fromUserId, String toUserId) {
        QueueManager.Companion.runIncoming(new ReplaceUserIdTask(this, fromUserId, toUserId));
    }

    public void getUserId(Function1<? super String, Unit> callback) {
        QueueManager.Companion.runIncoming(new UserIdRequest(this, callback));
    }

    public void getDeviceId(Function1<? super String, Unit> callback) {
        QueueManager.Companion.runIncoming(new GetDeviceIdTask(this, callback));
    }

    public void getObfuscatedAccountId(Function1<? super String, Unit> callback) {
        QueueManager.Companion.runIncoming(new GetObfuscatedAccountIdTask(this, callback));
    }

    public void getSDKVersion(Function1<? super String, Unit> callback) {
        QueueManager.Companion.runIncoming(new SdkVersionRequest(this, callback));
    }

    public void setTrackingAvailability(boolean available) {
        QueueManager.Companion.runIncoming(new SetTrackingAvailabilityTask(this, available));
    }

    public void getTrackingAvailability(Function1<? super Boolean, Unit> callback) {
        QueueManager.Companion.runIncoming(new TrackingAvailabilityRequest(this, callback));
    }

    /** Turns tracking off and drops what is stored, through the facade's StopTrackingAction. */
    public void stopTracking() {
        QueueManager.Companion.runIncoming(() -> {
            if (sdk == null) {
                reportNotInitialized("stopTracking");
            } else {
                new StopTrackingAction((AnalyticsFacade) sdk).invoke();
            }
            return Unit.INSTANCE;
        });
    }

    /** Answers the backend's verification of a payment receipt. */
    public void verifyPayment(String receipt, Function1<? super DTDVerifyResponse, Unit> callback) {
        QueueManager.Companion.runIncoming(() -> {
            if (sdk == null) {
                callback.invoke(new DTDVerifyResponse(DTDReceiptStatus.ReceiptInternalError, null));
                reportNotInitialized("verifyPayment");
            } else {
                callback.invoke(((AnalyticsFacade) sdk).servicesFactory.getConfigService().verifyPayment(receipt));
            }
            return Unit.INSTANCE;
        });
    }

    public void setIdentifiersListener(DTDIdentifiersListener listener) {
        QueueManager.Companion.runIncoming(new ListenerSetter(Core.INSTANCE.getIdentifiersHolder(), listener));
    }
}
