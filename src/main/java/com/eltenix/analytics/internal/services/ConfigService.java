/*
 * Loads the analytics configuration and the messaging config from the backend, and identifies the
 * device and the active user to get the ids that the backend assigns.
 */
package com.eltenix.analytics.internal.services;

import app.analytics.SdkVersion;
import app.tasks.BackendIdentifiersTask;
import app.tasks.ConfigLoadedTask;
import app.tasks.ConfigReadyTask;
import app.tasks.ConfigStartedTask;
import app.tasks.ConfigSyncedTask;

import backend.BackendMessage;
import backend.IdentificationIds;
import backend.IdentificationResult;

import com.eltenix.analytics.external.anticheat.DTDVerifyResponse;
import com.eltenix.analytics.internal.backend.BackendConfig;
import com.eltenix.analytics.internal.backend.ConfigEntry;
import com.eltenix.analytics.internal.backend.Identifiers;
import com.eltenix.analytics.internal.core.ServicesFactory;
import com.eltenix.analytics.internal.domain.User;
import com.eltenix.analytics.internal.logger.Logger;
import com.eltenix.analytics.internal.validator.Validator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import messaging.MessagingCategoryList;

public final class ConfigService implements IConfigService {
    private final ServicesFactory factory;
    /**
     * Stays the default configuration until applyConfig replaces it; getConfig returns it, and
     * checkIfNeedRemoveUsersData compares against it.
     */
    private ConfigEntry config = ConfigEntry.Companion.setDefaultConfiguration();
    private Function1<? super Long, Unit> onSdkBackendIdentifierUpdate;
    /** Applies a loaded configuration; set by the start. */
    public Function1<Object, Object> onConfigUpdate;
    /**
     * Replaced only when receiveABConfig succeeds; a failed fetch keeps the previous categories.
     */
    public MessagingCategoryList messagingCategories = new MessagingCategoryList();
    public boolean requestCompleted;

    public ConfigService(ServicesFactory factory) {
        this.factory = factory;
    }

    public Identifiers identifiers(User user) {
        String deviceId = factory.getProjectService().getDeviceIdentifiers().getDeviceIdentifier();
        // An empty user id goes to the backend as null; the device id is read from the project
        // service on every call.
        return new Identifiers(deviceId, null, user.userId.isEmpty() ? null : user.userId, null, user.eltenixId, null, null);
    }

    private BackendMessage message() {
        String data = "{\"sdkVersion\":\"" + SdkVersion.version + "\",\"platform\":\"android\"}";
        // Built anew on each call, so the identifiers follow whichever user is active at that
        // moment.
        return new BackendMessage(data, identifiers(factory.getUserService().getActiveUser()));
    }

    @Override
    public ConfigEntry getConfig() {
        return config;
    }

    @Override
    public void receiveSdkConfig() {
        BackendConfig loaded = factory.backend.fetchConfig(factory.appKey, message());
        // A loaded config is applied only when it is a ConfigEntry and onConfigUpdate is set; any
        // other result keeps the current config and runs ConfigStartedTask instead of
        // ConfigLoadedTask.
        if (loaded instanceof ConfigEntry && onConfigUpdate != null) {
            onConfigUpdate.invoke(loaded);
            new ConfigLoadedTask(this).invoke();
        } else {
            Logger.INSTANCE.warning("The config was not loaded, the current one stays", null);
            new ConfigStartedTask(this).invoke();
        }
    }

    @Override
    public void receiveABConfig() {
        try {
            // ConfigSyncedTask runs only after the categories have been stored; an exception skips
            // it and is logged.
            messagingCategories = factory.backend.fetchMessagingCategories(factory.appKey, message());
            new ConfigSyncedTask(this).invoke();
        } catch (Exception e) {
            Logger.INSTANCE.error("The messaging config was not loaded", e);
        }
    }

    @Override
    public void receiveUserBackendIds() {
        new BackendIdentifiersTask(this, 0, factory.appKey, message().id, System.currentTimeMillis()).invoke();
    }

    public static void getBackendIdentifiers(ConfigService service, long projectId, String appKey, Identifiers identifiers,
            long timestamp) {
        // The request body holds only the project id and the timestamp; the identifiers travel
        // beside it in the BackendMessage.
        String data = "{\"projectId\":" + projectId + ",\"timestamp\":" + timestamp + "}";
        IdentificationResult result = service.factory.backend.identify(appKey, new BackendMessage(data, identifiers));
        // Only an IdentificationIds with a non-null eltenixId changes anything: the id goes to the
        // active user, which is saved, then to the project service, and only then do the callback
        // and ConfigReadyTask run. Any other result is just logged.
        if (result instanceof IdentificationIds && ((IdentificationIds) result).eltenixId != null) {
            Long eltenixId = ((IdentificationIds) result).eltenixId;
            service.factory.getUserService().getActiveUser().eltenixId = eltenixId;
            service.factory.getUserService().save();
            service.factory.getProjectService().setEltenixId(eltenixId);
            if (service.onSdkBackendIdentifierUpdate != null) {
                service.onSdkBackendIdentifierUpdate.invoke(eltenixId);
            }
            new ConfigReadyTask(service).invoke();
        } else {
            Logger.INSTANCE.warning("Identification: " + result, null);
        }
    }

    /** Asks the backend whether a payment receipt is valid. */
    public DTDVerifyResponse verifyPayment(String receipt) {
        // The receipt is sent unchanged as the message data, together with the active user's
        // identifiers.
        return factory.backend.verifyAntiCheat(factory.appKey,
                new BackendMessage(receipt, identifiers(factory.getUserService().getActiveUser())));
    }

    @Override
    public void resetUserBackendIds() {
        // Clears the id in the user and in the project service together, so the two stay in step.
        factory.getUserService().getActiveUser().eltenixId = null;
        factory.getUserService().save();
        factory.getProjectService().setEltenixId(null);
    }

    @Override
    public void setOnSdkBackendIdentifierUpdate(Function1<? super Long, Unit> callback) {
        this.onSdkBackendIdentifierUpdate = callback;
    }

    /** Users stop being counted: the stored data of the inactive ones goes. */
    @Override
    public boolean checkIfNeedRemoveUsersData(ConfigEntry config) {
        // True only when users were counted and the new config stops that, e.g. current true and
        // new false; it reads this.config, so it has to run before applyConfig.
        return this.config.getUserCounting() && !config.getUserCounting();
    }

    @Override
    public void applyConfig(ConfigEntry config) {
        this.config = config;
        // The validator's exclusions follow each applied config.
        Validator.INSTANCE.excluded = config.getExclude();
    }
}
