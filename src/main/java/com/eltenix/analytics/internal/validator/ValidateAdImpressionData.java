/*
 * Ad impression that passed validation.
 */
package com.eltenix.analytics.internal.validator;

/**
 * Built by ValidatorRules.validateAdImpression, which checks only network (1 to 64 non-blank
 * characters) and revenue (0 to 1e9); placement and unit are kept as given and may be null.
 */
public final class ValidateAdImpressionData {
    private final String network;
    private final double revenue;
    private final String placement;
    private final String unit;

    /**
     * Takes placement before unit, the reverse of validateAdImpression's argument order, so check
     * the order when calling it.
     */
    public ValidateAdImpressionData(String network, double revenue, String placement, String unit) {
        this.network = network;
        this.revenue = revenue;
        this.placement = placement;
        this.unit = unit;
    }

    public String getNetwork() {
        return network;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getPlacement() {
        return placement;
    }

    public String getUnit() {
        return unit;
    }
}
