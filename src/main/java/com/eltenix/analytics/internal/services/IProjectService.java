/*
 * Project-wide settings and marks: device ids, tracking, referrer, payments, configuration values.
 */
package com.eltenix.analytics.internal.services;

import java.util.List;
import app.model.PurchaseTransaction;
import com.eltenix.analytics.internal.domain.DeviceIdentifiers;
import events.DeviceInfoEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

public interface IProjectService {
    List<PurchaseTransaction> getActualPurchaseList(List<? extends JSONObject> purchases);
    /**
     * ConfigService reads the device identifier from here for every backend message it builds.
     */
    DeviceIdentifiers getDeviceIdentifiers();
    /**
     * ConfigService passes the backend id here after a successful identification and null when ids
     * are reset, keeping it in step with the active user's id.
     */
    void setEltenixId(Long eltenixId);
    DeviceInfoEvent getDeviceInfo();
    String getObfuscatedAccountId();
    void getReferrerData(Function1<? super String, Unit> handler);
    String getSDKVersion();
    /**
     * While this is false, EventsService drops every event instead of storing it.
     */
    boolean getTrackingAvailable();
    void setTrackingAvailable(boolean available);
    boolean isCurrencyPaymentMarked(String orderId);
    void markCurrencyPayment(String orderId);
    boolean isUserCounting();
    int paramsCount();
    boolean isRefererSent();
    void setRefererSent(boolean sent);
}
