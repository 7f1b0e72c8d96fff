/*
 * Applies a new config entry to the facade and carries out the clean-up it calls for. Inactive
 * users are removed and the history mark is reset when the entry requires it. Timers are reset on
 * every update.
 */
package app.analytics;

import com.eltenix.analytics.internal.backend.ConfigEntry;
import com.eltenix.analytics.internal.domain.User;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfigUpdateHandler extends Lambda implements Function1 {
    public final AnalyticsFacade facade;

    public ConfigUpdateHandler(AnalyticsFacade facade) {
        super(1);
        this.facade = facade;
    }

    @Override
    public Object invoke(Object value) {
        ConfigEntry config = (ConfigEntry)value;
        Intrinsics.checkNotNullParameter(config, "config");
        // Both decisions are computed before applyConfig, so nothing applyConfig changes can
        // affect them. A null entry has already thrown at the parameter check.
        boolean needRemoveUsersData = this.facade.configService.checkIfNeedRemoveUsersData(config);
        boolean historyNeedReset = this.facade.subscriptionService.isHistoryNeedReset(config);
        this.facade.configService.applyConfig(config);
        if (needRemoveUsersData) {
            AnalyticsFacade facade = this.facade;
            List<User> inactiveUsers = facade.userService.getInactiveUsers();
            // removeUsers is skipped for an empty list.
            if (!inactiveUsers.isEmpty()) {
                facade.removeInactiveUsers(inactiveUsers);
            }
        }

        if (historyNeedReset) {
            this.facade.subscriptionService.resetHistoryMark();
        }

        this.facade.timerService.resetTimers();
        return Unit.INSTANCE;
    }
}
