/*
 * Operations the facade actions call once a backend exists. Queries answer through callbacks
 * rather than return values, except getEventParamsCount, which returns an int directly. The send and
 * start methods receive inputs that the calling actions shown here have already validated and
 * checked against exclusions.
 */
package app.analytics;

import com.eltenix.analytics.external.analytics.DTDAccrualType;
import com.eltenix.analytics.external.analytics.DTDFinishProgressionEventParameters;
import com.eltenix.analytics.external.analytics.DTDReferralProperty;
import com.eltenix.analytics.external.analytics.DTDStartProgressionEventParameters;
import com.eltenix.analytics.internal.validator.PaymentData;
import com.eltenix.analytics.internal.validator.SocialNetworkPostData;
import com.eltenix.analytics.internal.validator.ValidateAdImpressionData;

import app.events.Balances;
import app.model.PaymentType;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public interface AnalyticsBackend {
   void finishProgressionEvent(String eventName, DTDFinishProgressionEventParameters parameters);

   /**
    * For each callback query, the facade actions shown pass their caller's callback straight
    * through. When no backend exists, they answer it themselves with a default such as an empty
    * string, true or false.
    */
   void getDeviceId(Function1<? super String, Unit> callback);

   int getEventParamsCount();

   void getSdkVersion(Function1<? super String, Unit> callback);

   void getCurrentLevel(Function1<? super Integer, Unit> callback);

   void getTrackingAvailability(Function1<? super Boolean, Unit> callback);

   void getUserId(Function1<? super String, Unit> callback);

   void getUserIdHash(Function1<? super String, Unit> callback);

   void isRestoreTransactionHistoryRequired(Function1<? super Boolean, Unit> callback);

   void sendAccrualEvent(String currency, long amount, String source, DTDAccrualType accrualType);

   void sendAdImpression(ValidateAdImpressionData data);

   void sendBufferedEvents();

   /**
    * type is the PaymentType whose constant chose the validation label and exclusion key in
    * CurrencyPaymentAction.
    */
   void sendCurrencyPayment(PaymentData data, PaymentType type);

   void sendCurrentBalance(Balances balances);

   void sendEventWithParams(String eventName, Map<String, ? extends Object> parameters);

   void sendVirtualCurrencyPayment(String purchaseId, String purchaseType, long price, Balances balances);

   /**
    * LevelUpAction passes its raw level together with the validated Balances.
    */
   void sendLevelUp(int level, Balances balances);

   void sendSocialNetworkConnect(String socialNetwork);

   void sendSocialNetworkPost(SocialNetworkPostData data);

   void sendSubscriptionHistory(List<? extends JSONObject> subscriptions);

   /**
    * Receives the validated step, not the raw one, from TutorialAction.
    */
   void sendTutorialEvent(int step);

   void setLevel(int level);

   void setReferralProperties(Map<DTDReferralProperty, String> properties);

   void setTrackingEnabled(boolean enabled);

   void replaceUserId(String fromUserId, String toUserId);

   void startActivity();

   void startProgressionEvent(String eventName, DTDStartProgressionEventParameters parameters);

   void stopActivity();

   void setUserId(String userId);
}
