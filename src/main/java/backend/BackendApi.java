/*
 * Backend calls that each take an app key and a BackendMessage and return identification,
 * registration, anti-cheat verification, messaging category or config results.
 */
package backend;

import com.eltenix.analytics.external.anticheat.DTDVerifyResponse;
import com.eltenix.analytics.internal.backend.BackendConfig;

import messaging.MessagingCategoryList;

import org.json.JSONException;

public interface BackendApi {

    IdentificationResult identify(String appKey, BackendMessage data);

    BackendFailure register(String appKey, BackendMessage data, String registrationToken);

    DTDVerifyResponse verifyAntiCheat(String appKey, BackendMessage data);

    /**
     * Only this call declares JSONException, so callers must handle a parse failure here.
     */
    MessagingCategoryList fetchMessagingCategories(String appKey, BackendMessage data) throws JSONException;

    BackendConfig fetchConfig(String appKey, BackendMessage data);

}
