/*
 * A social network by the name that events carry.
 */
package com.eltenix.analytics.external.analytics;

public final class DTDSocialNetwork {
    public final String value;

    public DTDSocialNetwork(String value) {
        this.value = value;
    }
}
