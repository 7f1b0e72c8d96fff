/*
 * Queued task that records a social network connection. Validation turns the network into an event
 * name, which is checked against the "sc" exclusion and then sent as a simple event.
 */
package app.analytics;

import com.eltenix.analytics.external.analytics.DTDSocialNetwork;
import com.eltenix.analytics.internal.validator.Validator;
import com.eltenix.analytics.internal.validator.ValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SocialNetworkConnectTask extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final DTDSocialNetwork network;

    public SocialNetworkConnectTask(SdkFacade facade, DTDSocialNetwork network) {
        super(0);
        this.facade = facade;
        this.network = network;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend == null) {
            this.facade.reportNotInitialized("socialNetworkConnect");
        } else {
            // A null name means the network failed validation, and nothing is sent in that case.
            String eventName = ValidatorRules.INSTANCE.validateSocialNetworkConnect(this.network);
            if (eventName != null && !Validator.INSTANCE.isExcluded("sc", eventName)) {
                backend.sendSocialNetworkConnect(eventName);
            }
        }
        return Unit.INSTANCE;
    }
}
