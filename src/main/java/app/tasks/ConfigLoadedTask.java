/*
 * Callback that, once invoked, flags the captured ConfigService's request as completed by setting
 * requestCompleted to true, then returns Unit.
 */
package app.tasks;

import com.eltenix.analytics.internal.services.ConfigService;

public final class ConfigLoadedTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ConfigService configService;

    public ConfigLoadedTask(ConfigService configService) {
        super(0);
        this.configService = configService;
    }

    @Override
    public Object invoke() {
        this.configService.requestCompleted = true;
        return kotlin.Unit.INSTANCE;
    }
}
