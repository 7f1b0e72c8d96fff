/*
 * Queued task that validates a network and the post content when it runs, then sends the resulting
 * SocialNetworkPostData to the backend. If the backend is missing, it only logs an error.
 */
package app.analytics;

import com.eltenix.analytics.external.analytics.DTDSocialNetwork;
import com.eltenix.analytics.internal.validator.SocialNetworkPostData;
import com.eltenix.analytics.internal.validator.Validator;
import com.eltenix.analytics.internal.validator.ValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SocialNetworkPostTask extends Lambda implements Function0 {
    public final SdkFacade facade;
    public final DTDSocialNetwork network;
    public final String content;

    public SocialNetworkPostTask(SdkFacade facade, DTDSocialNetwork network, String content) {
        super(0);
        this.facade = facade;
        this.network = network;
        this.content = content;
    }

    @Override
    public Object invoke() {
        AnalyticsBackend backend = this.facade.sdk;
        if (backend == null) {
            this.facade.reportNotInitialized("socialNetworkPost");
        } else {
            SocialNetworkPostData validatedData = ValidatorRules.INSTANCE.validateSocialNetworkPost(this.network, this.content);
            // The "sp" exclusion is keyed by the whole validated data object, whereas the other
            // exclusion checks here pass a string or null. The check runs only after validation
            // succeeds.
            if (validatedData != null && !Validator.INSTANCE.isExcluded("sp", validatedData)) {
                backend.sendSocialNetworkPost(validatedData);
            }
        }
        return Unit.INSTANCE;
    }
}
