/*
 * When invoked, sets requestCompleted on the ConfigService given at construction to true and
 * returns Unit, as Function0 requires of it.
 */
package app.tasks;

import com.eltenix.analytics.internal.services.ConfigService;

public final class ConfigSyncedTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ConfigService configService;

    public ConfigSyncedTask(ConfigService configService) {
        super(0);
        this.configService = configService;
    }

    @Override
    public Object invoke() {
        this.configService.requestCompleted = true;
        return kotlin.Unit.INSTANCE;
    }
}
