/*
 * Deferred callback that, when invoked, sets requestCompleted to true on the ConfigService
 * captured at construction and returns Unit to satisfy Function0.
 */
package app.tasks;

import com.eltenix.analytics.internal.services.ConfigService;

public final class ConfigReadyTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ConfigService configService;

    public ConfigReadyTask(ConfigService configService) {
        super(0);
        this.configService = configService;
    }

    @Override
    public Object invoke() {
        this.configService.requestCompleted = true;
        return kotlin.Unit.INSTANCE;
    }
}
