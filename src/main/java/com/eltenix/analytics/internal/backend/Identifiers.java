/*
 * The ids that go with each backend request: device, previous device, user, previous user, the
 * ids the backend assigned and when it assigned them.
 */
package com.eltenix.analytics.internal.backend;

import java.util.Objects;

/**
 * All seven fields are final and are set only in the constructor, so an instance never changes
 * after it is built.
 */
public final class Identifiers {
    private final String deviceId;
    private final String previousDeviceId;
    private final String userId;
    private final String previousUserId;
    /**
     * The backend-assigned ids and their timestamp are boxed, so each may be null. The Objects
     * methods used in equals, hashCode and toString accept null.
     */
    private final Long eltenixId;
    private final Long crossPlatformEltenixId;
    private final Long eltenixIdTimestamp;

    public Identifiers(String deviceId, String previousDeviceId, String userId, String previousUserId, Long eltenixId,
            Long crossPlatformEltenixId, Long eltenixIdTimestamp) {
        this.deviceId = deviceId;
        this.previousDeviceId = previousDeviceId;
        this.userId = userId;
        this.previousUserId = previousUserId;
        this.eltenixId = eltenixId;
        this.crossPlatformEltenixId = crossPlatformEltenixId;
        this.eltenixIdTimestamp = eltenixIdTimestamp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPreviousDeviceId() {
        return previousDeviceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPreviousUserId() {
        return previousUserId;
    }

    public Long getEltenixId() {
        return eltenixId;
    }

    public Long getCrossPlatformEltenixId() {
        return crossPlatformEltenixId;
    }

    public Long getEltenixIdTimestamp() {
        return eltenixIdTimestamp;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(other instanceof Identifiers)) {
            return false;
        }
        Identifiers that = (Identifiers) other;
        // All seven fields must match, and two nulls count as equal. Two instances that differ
        // only in eltenixIdTimestamp are not equal.
        return Objects.equals(deviceId, that.deviceId) && Objects.equals(previousDeviceId, that.previousDeviceId)
                && Objects.equals(userId, that.userId) && Objects.equals(previousUserId, that.previousUserId)
                && Objects.equals(eltenixId, that.eltenixId) && Objects.equals(crossPlatformEltenixId, that.crossPlatformEltenixId)
                && Objects.equals(eltenixIdTimestamp, that.eltenixIdTimestamp);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal instances get equal hashes.
        return Objects.hash(deviceId, previousDeviceId, userId, previousUserId, eltenixId, crossPlatformEltenixId, eltenixIdTimestamp);
    }

    @Override
    public String toString() {
        // Prints every id, and a missing one prints as "null".
        return "Identifiers(deviceId=" + deviceId + ", previousDeviceId=" + previousDeviceId + ", userId=" + userId
                + ", previousUserId=" + previousUserId + ", eltenixId=" + eltenixId + ", crossPlatformEltenixId="
                + crossPlatformEltenixId + ", eltenixIdTimestamp=" + eltenixIdTimestamp + ")";
    }
}
