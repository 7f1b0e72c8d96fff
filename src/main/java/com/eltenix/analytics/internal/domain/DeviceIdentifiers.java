/*
 * The device id and the id that the backend assigned to it.
 */
package com.eltenix.analytics.internal.domain;

public final class DeviceIdentifiers {
    private final String deviceIdentifier;
    private final Long eltenixId;

    public DeviceIdentifiers(String deviceIdentifier, Long eltenixId) {
        this.deviceIdentifier = deviceIdentifier;
        this.eltenixId = eltenixId;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public Long getEltenixId() {
        return eltenixId;
    }
}
