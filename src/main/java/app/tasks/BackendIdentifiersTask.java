/*
 * Deferred call that, when invoked, hands a captured ConfigService, project id, app key,
 * identifiers and timestamp to ConfigService's backend-identifier routine and returns Unit.
 */
package app.tasks;

import com.eltenix.analytics.internal.backend.Identifiers;
import com.eltenix.analytics.internal.services.ConfigService;

import kotlin.Unit;

public final class BackendIdentifiersTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ConfigService configService;
    public final long projectId;
    public final String appKey;
    public final Identifiers identifiers;
    public final long timestamp;

    public BackendIdentifiersTask(ConfigService configService, long projectId, String appKey, Identifiers identifiers, long timestamp) {
        super(0);
        this.configService = configService;
        this.projectId = projectId;
        this.appKey = appKey;
        this.identifiers = identifiers;
        this.timestamp = timestamp;
    }

    @Override
    public Object invoke() {
        // Every argument was fixed in the constructor, so a delayed run still uses the original
        // timestamp rather than the time it finally executes.
        ConfigService.getBackendIdentifiers(this.configService, this.projectId, this.appKey, this.identifiers, this.timestamp);
        return Unit.INSTANCE;
    }
}
