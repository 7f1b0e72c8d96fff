/*
 * How a currency was accrued: earned in play or bought.
 */
package com.eltenix.analytics.external.analytics;

public enum DTDAccrualType {
    Earned(0),
    Bought(1);

    private final long value;

    DTDAccrualType(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
