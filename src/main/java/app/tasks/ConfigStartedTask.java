/*
 * Zero-argument callback that marks the captured ConfigService's request completed by setting its
 * requestCompleted flag, returning Unit when it is invoked.
 */
package app.tasks;

import com.eltenix.analytics.internal.services.ConfigService;

public final class ConfigStartedTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ConfigService configService;

    public ConfigStartedTask(ConfigService configService) {
        super(0);
        this.configService = configService;
    }

    @Override
    public Object invoke() {
        this.configService.requestCompleted = true;
        return kotlin.Unit.INSTANCE;
    }
}
