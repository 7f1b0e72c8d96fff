/*
 * Deferred send of subscription history. With a backend set, the string list is validated into
 * JSON objects and sent only if validation returns non-null and the fixed exclusion key is not
 * excluded. Without a backend, the call is reported as uninitialized.
 */
package app.analytics;

import com.eltenix.analytics.internal.validator.Validator;
import com.eltenix.analytics.internal.validator.ValidatorRules;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class SubscriptionHistoryAction extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final List<String> subscriptions;

    public SubscriptionHistoryAction(SdkFacade facade, List<String> subscriptions) {
        super(0);
        this.facade = facade;
        this.subscriptions = subscriptions;
    }

    @Override
    public Object invoke() {
        SdkFacade facade = this.facade;
        List<String> subscriptions = this.subscriptions;
        AnalyticsBackend sdk = facade.sdk;
        if (sdk == null) {
            facade.reportNotInitialized("subscriptionHistory");
        } else {
            List<JSONObject> validSubscriptions = ValidatorRules.INSTANCE.validateSubscriptionHistory(subscriptions);
            // A null list means validation rejected the input. The exclusion check passes null as
            // its second argument, where the event actions pass a name or value.
            if (validSubscriptions != null && !Validator.INSTANCE.isExcluded("sbsr", null)) {
                sdk.sendSubscriptionHistory(validSubscriptions);
            }
        }

        return Unit.INSTANCE;
    }
}
