/*
 * Social network post that passed validation.
 */
package com.eltenix.analytics.internal.validator;

/**
 * Built by ValidatorRules.validateSocialNetworkPost: name is the network's value, 1 to 64
 * non-blank characters, and reason is 1 to 128 non-blank characters.
 */
public final class SocialNetworkPostData {
    private final String name;
    private final String reason;

    public SocialNetworkPostData(String name, String reason) {
        this.name = name;
        this.reason = reason;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }
}
