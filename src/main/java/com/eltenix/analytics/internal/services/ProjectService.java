/*
 * Project-wide settings kept in SharedPreferences (device id, assigned ids, tracking, referrer
 * mark), payment marks kept in SQLite, and the install referrer lookup.
 */
package com.eltenix.analytics.internal.services;

import android.content.SharedPreferences;
import android.os.Build;

import app.analytics.SdkVersion;
import app.model.PaymentMark;
import app.model.PurchaseTransaction;
import app.playservices.PlayServiceRepository;
import app.referrer.InstallReferrerState;
import app.referrer.PlayServiceHolder;
import app.referrer.ReferrerCallback;
import app.referrer.ReferrerClientWrapper;
import app.referrer.ReferrerConnectionListener;
import app.referrer.ReferrerState;
import app.referrer.ReferrerStateDispatcher;

import com.eltenix.analytics.internal.core.ServicesFactory;
import com.eltenix.analytics.internal.domain.DeviceIdentifiers;
import com.eltenix.analytics.internal.logger.Logger;

import events.DeviceInfoEvent;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * ProjectService, SubscriptionService and UserService all open the same preferences file named
 * "analytics_" plus the app key; this class owns its "deviceId", "eltenixId", "tracking" and
 * "refererSent" keys.
 */
public final class ProjectService implements IProjectService {
    private final ServicesFactory factory;
    private final SharedPreferences prefs;
    /** Set by the start; null leaves the referrer unread. */
    public ReferrerClientWrapper referrerClient;

    public ProjectService(ServicesFactory factory) {
        this.factory = factory;
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app.
        this.prefs = factory.context.getSharedPreferences("analytics_" + factory.appKey, 0);
        // The device id is created once, on the first construction that finds no stored id; every
        // later construction keeps the stored UUID.
        if (!prefs.contains("deviceId")) {
            prefs.edit().putString("deviceId", UUID.randomUUID().toString()).apply();
        }
    }

    @Override
    public List<PurchaseTransaction> getActualPurchaseList(List<? extends JSONObject> purchases) {
        // optString gives "" for a missing key, so a purchase with no productId is skipped. One
        // with no orderId still yields a transaction, holding a one-element array with "".
        List<PurchaseTransaction> result = new ArrayList<>();
        for (JSONObject purchase : purchases) {
            String productId = purchase.optString("productId");
            if (!productId.isEmpty()) {
                result.add(new PurchaseTransaction(productId, new org.json.JSONArray().put(purchase.optString("orderId"))));
            }
        }
        return result;
    }

    @Override
    public DeviceIdentifiers getDeviceIdentifiers() {
        // The contains check makes a missing eltenixId come back as null rather than the 0
        // default, which getLong would otherwise return.
        return new DeviceIdentifiers(prefs.getString("deviceId", ""), prefs.contains("eltenixId") ? prefs.getLong("eltenixId", 0) : null);
    }

    @Override
    public void setEltenixId(Long eltenixId) {
        // Removing the key, rather than storing a value, is what lets getDeviceIdentifiers report
        // null again.
        if (eltenixId == null) {
            prefs.edit().remove("eltenixId").apply();
        } else {
            prefs.edit().putLong("eltenixId", eltenixId).apply();
        }
    }

    @Override
    public DeviceInfoEvent getDeviceInfo() {
        return new DeviceInfoEvent(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, SdkVersion.version);
    }

    @Override
    public String getObfuscatedAccountId() {
        String userId = factory.getUserService().getActiveUserId();
        // The default user's id is "", so it, like a missing active user, is hashed through the
        // device id instead.
        String id = userId == null || userId.isEmpty() ? getDeviceIdentifiers().getDeviceIdentifier() : userId;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(id.getBytes("UTF-8"));
            // BigInteger(1, digest) reads the 32 bytes as a positive number, and its hex drops
            // leading zeros. %064x pads it back, so a digest starting 00 1f still yields 64 hex
            // characters beginning "001f".
            return String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void getReferrerData(final Function1<? super String, Unit> handler) {
        // Without a client the handler is never invoked, not even with an empty value.
        if (referrerClient == null) {
            return;
        }
        ReferrerCallback callback = new ReferrerCallback() {
            @Override
            public void onReferrerState(ReferrerState state) {
                // Only a ReferrerData state reaches the handler, and it is run through
                // QueueManager.runIncoming rather than on the callback's thread. Every other state
                // is only logged.
                if (state instanceof ReferrerState.ReferrerData) {
                    final String referrer = ((ReferrerState.ReferrerData) state).installReferrer;
                    com.eltenix.analytics.internal.queue.QueueManager.Companion.runIncoming(() -> handler.invoke(referrer));
                } else {
                    Logger.INSTANCE.debug("Install referrer state: " + state.getClass().getSimpleName(), null);
                }
            }

            @Override
            public void onReferrerStateClose(ReferrerState state) {
                Logger.INSTANCE.debug("Play services: " + state.getClass().getSimpleName(), null);
            }
        };
        // The dispatcher turns each InstallReferrerState the listener reports into a ReferrerState
        // for the callback above.
        final ReferrerStateDispatcher dispatcher = new ReferrerStateDispatcher(callback,
                new PlayServiceHolder(new PlayServiceRepository(factory.context)));
        referrerClient.connect(new ReferrerConnectionListener() {
            @Override
            public void onReferrerReceived(String installReferrer, boolean googlePlayInstant, long begin, long click) {
                dispatcher.handleState(new InstallReferrerState.InstallReferrerData(installReferrer, googlePlayInstant, begin, click));
            }

            @Override
            public void onReferrerMissing() {
                // A missing referrer is reported as an error rather than passed on as a state.
                dispatcher.reportError();
            }

            @Override
            public void onServiceUnavailable() {
                dispatcher.handleState(InstallReferrerState.Unavailable.instance);
            }

            @Override
            public void onFeatureNotSupported() {
                dispatcher.handleState(InstallReferrerState.NotSupported.instance);
            }

            @Override
            public void onDisconnected() {
                dispatcher.handleState(InstallReferrerState.Disconnected.instance);
            }
        });
    }

    @Override
    public String getSDKVersion() {
        return SdkVersion.version;
    }

    @Override
    public boolean getTrackingAvailable() {
        // Tracking counts as available until setTrackingAvailable(false) is stored.
        return prefs.getBoolean("tracking", true);
    }

    @Override
    public void setTrackingAvailable(boolean available) {
        prefs.edit().putBoolean("tracking", available).apply();
    }

    @Override
    public boolean isCurrencyPaymentMarked(String orderId) {
        // Every PaymentMark row is read and scanned linearly; the supplier only gives Repository
        // an empty mark to fill for each row.
        for (PaymentMark mark : factory.repository.getAll(() -> new PaymentMark(-1, 0, ""))) {
            if (mark.orderId.equals(orderId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void markCurrencyPayment(String orderId) {
        // Nothing prevents duplicates: marking the same order twice stores two rows, and the
        // lookup above still answers true. Repository.insert sets the new row id on the mark.
        factory.repository.insert(new PaymentMark(-1, 0, orderId));
    }

    @Override
    public boolean isUserCounting() {
        return factory.getConfigService().getConfig().getUserCounting();
    }

    @Override
    public int paramsCount() {
        return factory.getConfigService().getConfig().getEventParamsCount();
    }

    @Override
    public boolean isRefererSent() {
        // Until setRefererSent stores a value, the referrer counts as not sent.
        return prefs.getBoolean("refererSent", false);
    }

    @Override
    public void setRefererSent(boolean sent) {
        prefs.edit().putBoolean("refererSent", sent).apply();
    }
}
