/*
 * Reads the backend's identification and config replies.
 */
package backend;

import com.eltenix.analytics.internal.backend.BackendConfig;
import com.eltenix.analytics.internal.backend.ConfigEntry;
import com.eltenix.analytics.internal.backend.ConfigErr;
import com.eltenix.analytics.internal.logger.Logger;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendJsonParser implements BackendConfigSource {
    /** {"eltenixId":1,"crossPlatformEltenixId":2,"timestamp":3}, {"retryAfter":ms} or {"skip":true}. */
    @Override
    public IdentificationResult identify(String idSource) {
        try {
            JSONObject json = new JSONObject(idSource);
            // retryAfter is checked first, so a reply that has both retryAfter and skip gives a
            // retry. A value that is not a number makes getLong throw, and the catch below handles
            // it.
            if (json.has("retryAfter")) {
                return new IdentificationRetry(json.getLong("retryAfter"));
            }
            // optBoolean gives false when the key is missing, so a reply with no skip key falls
            // through to the ids.
            if (json.optBoolean("skip")) {
                return IdentificationSkipped.instance;
            }
            // A missing id becomes null, so {"eltenixId":5} gives ids (5, null, null).
            return new IdentificationIds(optLong(json, "eltenixId"), optLong(json, "crossPlatformEltenixId"), optLong(json, "timestamp"));
        } catch (JSONException e) {
            Logger.INSTANCE.error("The identification reply is not valid", e);
            // Any reply that does not parse, or that has a bad retryAfter, gives
            // IdentificationNotNeeded; no exception reaches the caller.
            return IdentificationNotNeeded.instance;
        }
    }

    private static Long optLong(JSONObject json, String name) {
        // isNull is true both when the key is missing and when it holds JSON null, and either case
        // gives null. A value that cannot be read as a number gives 0 from optLong.
        return json.isNull(name) ? null : json.optLong(name);
    }

    @Override
    public BackendConfig fetchConfig(String oauth) {
        try {
            JSONObject json = new JSONObject(oauth);
            // A fresh ConfigEntry supplies each fallback, so a reply without sessionTimeout gets
            // 600000.
            ConfigEntry defaults = ConfigEntry.Companion.setDefaultConfiguration();
            Set<String> exclude = new HashSet<>();
            JSONArray excluded = json.optJSONArray("exclude");
            // When exclude is missing or is not an array, the loop does not run and the set stays
            // empty.
            for (int i = 0; excluded != null && i < excluded.length(); i++) {
                exclude.add(excluded.getString(i));
            }
            // Every key is optional and falls back to its default. Only a reply that does not
            // parse, or an exclude element getString rejects, reaches the catch.
            return new ConfigEntry(true, json.optInt("eventParamsCount", defaults.getEventParamsCount()),
                    json.optBoolean("userCounting", defaults.getUserCounting()),
                    json.optLong("sessionTimeout", defaults.getSessionTimeout()),
                    json.optInt("eventsCountForRequest", defaults.getEventsCountForRequest()),
                    json.optLong("requestTimeout", defaults.getRequestTimeout()),
                    json.optLong("aliveTimeout", defaults.getAliveTimeout()),
                    json.optLong("currencyAccrualTimeout", defaults.getCurrencyAccrualTimeout()), exclude,
                    json.optLong("configVersion", defaults.getConfigVersion()));
        } catch (JSONException e) {
            Logger.INSTANCE.error("The config reply is not valid", e);
            // The caller gets ConfigErr instead of an exception.
            return ConfigErr.INSTANCE;
        }
    }
}
