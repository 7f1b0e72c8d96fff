/*
 * Referral properties that the app can set.
 */
package com.eltenix.analytics.external.analytics;

public enum DTDReferralProperty {
    Source,
    Campaign,
    Content,
    Medium,
    Term
}
