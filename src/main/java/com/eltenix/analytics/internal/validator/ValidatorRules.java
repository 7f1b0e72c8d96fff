/*
 * Validates each public call's arguments before it is sent. A refused argument logs its error and
 * the call answers null, so nothing is sent. Names are 1 to 64 characters, amounts are positive
 * and a custom event takes at most the configured number of parameters.
 */
package com.eltenix.analytics.internal.validator;

import app.analytics.SdkFacade;
import app.events.Balances;

import com.eltenix.analytics.external.analytics.DTDFinishProgressionEventParameters;
import com.eltenix.analytics.external.analytics.DTDReferralProperty;
import com.eltenix.analytics.external.analytics.DTDSocialNetwork;
import com.eltenix.analytics.external.analytics.DTDStartProgressionEventParameters;
import com.eltenix.analytics.internal.core.Core;
import com.eltenix.analytics.internal.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every validate method answers either the accepted value (or a holder of it) or null. The checks
 * are chained with short-circuit ||, so only the first failing check logs its message and the
 * later checks do not run.
 */
public final class ValidatorRules {
    public static final ValidatorRules INSTANCE = new ValidatorRules();
    /**
     * Upper length for names, ids and keys, shared with PeopleValidatorRules.validateKey; a
     * 64-character name passes and 65 is refused.
     */
    public static final int MAX_NAME = 64;
    /**
     * Upper bound for amounts, prices and revenue. Current-balance and level-up balances use its
     * negative as the lower bound, so they run from -1e9 to 1e9.
     */
    public static final long MAX_AMOUNT = 1_000_000_000L;

    private final Validator validator = Validator.INSTANCE;

    /**
     * Only logs; it neither throws nor changes any state.
     */
    public void notifyThatMethodExecutionWasCanceled(String method) {
        Logger.INSTANCE.error("The " + method + " method execution was canceled", null);
    }

    /**
     * Copies the entries, in the source map's order, into a LinkedHashMap, checking each name and
     * each amount against [min, MAX_AMOUNT]. The first bad entry makes the whole result null, so
     * with min 1 the map {gold=5, gems=0} answers null after logging about gems. An empty map
     * gives an empty Balances.
     */
    private Balances validateBalances(String method, Balances balances, long min) {
        Map<String, Long> valid = new LinkedHashMap<>();
        for (Map.Entry<String, Long> entry : balances.resources.entrySet()) {
            if (!validator.isValidName(method, "The resource name", entry.getKey(), MAX_NAME)
                    || !validator.inInterval(method, "The amount of " + entry.getKey(), entry.getValue(), min, MAX_AMOUNT)) {
                return null;
            }
            valid.put(entry.getKey(), entry.getValue());
        }
        return new Balances(valid);
    }

    public ValidVirtualCurrencyPayment validateVirtualCurrencyPayment(String purchaseId, String purchaseType, long amount,
            Balances resources) {
        String method = "virtualCurrencyPayment";
        // Checks run in the order purchaseId, purchaseType, price, then resources. A price of 0 is
        // allowed, and an empty resources map is refused without a message of its own.
        if (!validator.isValidName(method, "The purchaseId", purchaseId, MAX_NAME)
                || !validator.isValidName(method, "The purchaseType", purchaseType, MAX_NAME)
                || !validator.inInterval(method, "The purchasePrice", amount, 0, MAX_AMOUNT) || resources.resources.isEmpty()) {
            return null;
        }
        // Each spent resource must be at least 1; the returned holder carries this validated copy,
        // not the caller's Balances.
        Balances valid = validateBalances(method, resources, 1);
        return valid == null ? null : new ValidVirtualCurrencyPayment(purchaseId, purchaseType, valid);
    }

    public ValidateAdImpressionData validateAdImpression(String network, double revenue, String unit, String placement) {
        String method = "adImpression";
        // The negated range test also refuses NaN, since every comparison with NaN is false. When
        // the network name is bad, both Validator's message and the one below are logged.
        if (!validator.isValidName(method, "The network", network, MAX_NAME) || !(revenue >= 0 && revenue <= MAX_AMOUNT)) {
            Logger.INSTANCE.error("In the " + method + " method an error has occurred: the impression [" + network + ", "
                    + revenue + "] is not valid", null);
            return null;
        }
        // Placement is passed before unit to match the data class's constructor.
        return new ValidateAdImpressionData(network, revenue, placement, unit);
    }

    public ValidCurrencyAccrual validateCurrencyAccrual(String currencyName, long amount, String source) {
        String method = "currencyAccrual";
        // The amount must be 1 to 1e9 but is not carried into the result, which holds only the
        // currency name and source.
        if (!validator.isValidName(method, "The currencyName", currencyName, MAX_NAME)
                || !validator.inInterval(method, "The currencyAmount", amount, 1, MAX_AMOUNT)
                || !validator.isValidName(method, "The source", source, MAX_NAME)) {
            return null;
        }
        return new ValidCurrencyAccrual(currencyName, source);
    }

    /**
     * label serves as the method name in every message. The receipt is checked as the orderId with
     * a 1024-character limit, and the currency code is checked only for length, so "USD" and "usd"
     * pass while "US" or null fails.
     */
    public PaymentData validateCurrencyPayment(String label, String productId, double price, String currencyCode, String receipt) {
        if (!validator.isValidName(label, "The productId", productId, MAX_NAME)
                || !validator.isValidName(label, "The orderId", receipt, 1024)
                || !(price > 0 && price <= MAX_AMOUNT) || currencyCode == null || currencyCode.length() != 3) {
            // This message is also logged after a refused productId or receipt, whose own message
            // comes first.
            Logger.INSTANCE.error("In the " + label + " method an error has occurred: the price [" + price
                    + "] or the currency code [" + currencyCode + "] is not valid", null);
            return null;
        }
        return new PaymentData(receipt, price, productId, currencyCode);
    }

    public Balances validateCurrentBalance(Balances balances) {
        // Negative balances down to -1e9 are accepted here, so {gold=-5} passes.
        return validateBalances("currentBalance", balances, -MAX_AMOUNT);
    }

    public Balances validateLevelUp(int level, Balances balances) {
        // The int level is widened to long for the range test. Levels 1 up to Integer.MAX_VALUE -
        // 1 pass, so 0 and negatives are refused before any balance is checked.
        if (!validator.inInterval("levelUp", "The level", level, 1, Integer.MAX_VALUE - 1)) {
            return null;
        }
        return validateBalances("levelUp", balances, -MAX_AMOUNT);
    }

    public ValidCustomEvent validateCustomEvent(String name, Map<String, Object> params) {
        String method = "customEvent";
        // The parameter limit is read from the SdkFacade on each call, so a changed limit takes
        // effect on the next event.
        int limit = Core.INSTANCE.getSdkFacade().getEventParamsCount();
        // The name must be 1 to 64 characters and the map size 0 to the limit, so an empty map
        // passes and, with a limit of 10, eleven parameters are refused.
        if (!validator.isValidName(method, "The eventName", name, MAX_NAME)
                || !validator.inInterval(method, "The number of parameters", params.size(), 0, limit)) {
            return null;
        }
        // Only parameter names are checked; their values are passed on as given.
        for (String key : params.keySet()) {
            if (!validator.isValidName(method, "The parameter name", key, MAX_NAME)) {
                return null;
            }
        }
        // A shallow copy keeps the caller's key order, and later changes to the caller's map do
        // not reach the event; the values themselves are shared.
        return new ValidCustomEvent(name, new LinkedHashMap<>(params));
    }

    public DTDStartProgressionEventParameters validateStartProgressionEvent(String name, DTDStartProgressionEventParameters parameters) {
        // parameters is handed back as given, so a null parameters object with a valid name also
        // answers null.
        return validator.isValidName("startProgressionEvent", "The eventName", name, MAX_NAME) ? parameters : null;
    }

    public ValidFinishProgressionEvent validateFinishProgressionEvent(String name, DTDFinishProgressionEventParameters parameters) {
        String method = "finishProgressionEvent";
        // Duration must be 0 to Integer.MAX_VALUE, and every spent and earned amount must be at
        // least 1. The validated copies serve only as a test; the event keeps the original
        // parameters.
        if (!validator.isValidName(method, "The eventName", name, MAX_NAME)
                || !validator.inInterval(method, "The duration", parameters.getDuration(), 0, Integer.MAX_VALUE)
                || validateBalances(method, new Balances(parameters.getSpent()), 1) == null
                || validateBalances(method, new Balances(parameters.getEarned()), 1) == null) {
            return null;
        }
        return new ValidFinishProgressionEvent(name, parameters);
    }

    /**
     * Each value must be 1 to 1024 non-blank characters. The same map, not a copy, is answered,
     * and an empty map passes.
     */
    public Map<DTDReferralProperty, String> validateReferrer(Map<DTDReferralProperty, String> properties) {
        for (Map.Entry<DTDReferralProperty, String> entry : properties.entrySet()) {
            if (!validator.isValidName("referrer", "The " + entry.getKey(), entry.getValue(), 1024)) {
                return null;
            }
        }
        return properties;
    }

    public String validateUserId(String method, String userId) {
        // Looser than isValidName: an empty or blank userId passes, and only null or more than 64
        // characters is refused.
        if (userId == null || userId.length() > MAX_NAME) {
            Logger.INSTANCE.error("In the " + method + " method an error has occurred: the userId [" + userId
                    + "] must be at most " + MAX_NAME + " characters", null);
            return null;
        }
        return userId;
    }

    public UsersId validateReplaceUserId(String method, String prevUserName, String userName) {
        // Both ids must be 1 to 64 non-blank characters. They are not compared with each other, so
        // equal ids pass.
        if (!validator.isValidName(method, "The fromUserId", prevUserName, MAX_NAME)
                || !validator.isValidName(method, "The toUserId", userName, MAX_NAME)) {
            return null;
        }
        return new UsersId(prevUserName, userName);
    }

    public String validateSocialNetworkConnect(DTDSocialNetwork network) {
        // A null network is refused without a message; otherwise its value is checked and
        // answered.
        return network != null && validator.isValidName("socialNetworkConnect", "The network", network.value, MAX_NAME)
                ? network.value : null;
    }

    public SocialNetworkPostData validateSocialNetworkPost(DTDSocialNetwork network, String reason) {
        String method = "socialNetworkPost";
        // The reason allows up to 128 characters, twice the name limit.
        if (network == null || !validator.isValidName(method, "The network", network.value, MAX_NAME)
                || !validator.isValidName(method, "The reason", reason, 128)) {
            return null;
        }
        return new SocialNetworkPostData(network.value, reason);
    }

    /**
     * Parses each string as a JSON object. The first string that fails to parse logs with its
     * exception and makes the whole result null, while an empty list gives an empty list.
     */
    public List<JSONObject> validateSubscriptionHistory(List<String> subscriptions) {
        List<JSONObject> result = new ArrayList<>();
        for (String subscription : subscriptions) {
            try {
                result.add(new JSONObject(subscription));
            } catch (JSONException e) {
                Logger.INSTANCE.error("In the subscriptionHistory method an error has occurred: [" + subscription
                        + "] is not a purchase", e);
                return null;
            }
        }
        return result;
    }

    /** Steps are -1 (start), -2 (finish), -3 (skipped) or a positive step number. */
    public Integer validateTutorial(int step) {
        // Accepts the range [-3, Integer.MAX_VALUE] with 0 left out. -2 passes; 0 logs only the
        // message below, because of the short-circuit; -4 logs both inInterval's message and this
        // one.
        if (step == 0 || !validator.inInterval("tutorial", "The step", step, -3, Integer.MAX_VALUE)) {
            Logger.INSTANCE.error("In the tutorial method an error has occurred: the step [" + step + "] is not valid", null);
            return null;
        }
        return step;
    }

    /**
     * Holds the validated copy of the resources from validateBalances.
     */
    public static final class ValidVirtualCurrencyPayment {
        private final String purchaseId;
        private final String purchaseType;
        private final Balances boundedResources;

        ValidVirtualCurrencyPayment(String purchaseId, String purchaseType, Balances boundedResources) {
            this.purchaseId = purchaseId;
            this.purchaseType = purchaseType;
            this.boundedResources = boundedResources;
        }

        public String getPurchaseId() {
            return purchaseId;
        }

        public String getPurchaseType() {
            return purchaseType;
        }

        public Balances getBoundedResources() {
            return boundedResources;
        }
    }

    public static final class ValidCurrencyAccrual {
        private final String currencyName;
        private final String source;

        ValidCurrencyAccrual(String currencyName, String source) {
            this.currencyName = currencyName;
            this.source = source;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public String getSource() {
            return source;
        }
    }

    /**
     * params is the copy made in validateCustomEvent, not the caller's map.
     */
    public static final class ValidCustomEvent {
        private final String name;
        private final Map<String, Object> params;

        ValidCustomEvent(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }

        public String getName() {
            return name;
        }

        public Map<String, Object> getParams() {
            return params;
        }
    }

    public static final class ValidFinishProgressionEvent {
        private final String eventName;
        private final DTDFinishProgressionEventParameters parameters;

        ValidFinishProgressionEvent(String eventName, DTDFinishProgressionEventParameters parameters) {
            this.eventName = eventName;
            this.parameters = parameters;
        }

        public String getEventName() {
            return eventName;
        }

        public DTDFinishProgressionEventParameters getParameters() {
            return parameters;
        }
    }

    /**
     * prevUserName is the fromUserId and userName is the toUserId checked by
     * validateReplaceUserId.
     */
    public static final class UsersId {
        private final String prevUserName;
        private final String userName;

        UsersId(String prevUserName, String userName) {
            this.prevUserName = prevUserName;
            this.userName = userName;
        }

        public String getPrevUserName() {
            return prevUserName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
