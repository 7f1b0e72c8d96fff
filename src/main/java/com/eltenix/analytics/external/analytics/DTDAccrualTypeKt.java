/*
 * Finds the accrual type by its stored value.
 */
package com.eltenix.analytics.external.analytics;

public final class DTDAccrualTypeKt {
    public static DTDAccrualType getAccrualType(long value) {
        // Scans both constants. A value of 1 returns Bought, and any value other than 0 or 1 falls
        // through to the exception.
        for (DTDAccrualType type : DTDAccrualType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown accrual type " + value);
    }
}
