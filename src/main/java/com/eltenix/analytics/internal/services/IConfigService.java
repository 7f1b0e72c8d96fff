/*
 * Loads the configuration, the messaging config and the backend ids.
 */
package com.eltenix.analytics.internal.services;

import com.eltenix.analytics.internal.backend.ConfigEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * In ConfigService, getConfig returns a default until applyConfig runs, and
 * checkIfNeedRemoveUsersData compares against the config in use, so it belongs before applyConfig.
 */
public interface IConfigService {
    ConfigEntry getConfig();
    void receiveSdkConfig();
    void receiveABConfig();
    void receiveUserBackendIds();
    void resetUserBackendIds();
    void setOnSdkBackendIdentifierUpdate(Function1<? super Long, Unit> callback);
    boolean checkIfNeedRemoveUsersData(ConfigEntry config);
    void applyConfig(ConfigEntry config);
}
