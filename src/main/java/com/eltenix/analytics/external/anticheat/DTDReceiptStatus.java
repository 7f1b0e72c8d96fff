/*
 * Outcome of a payment receipt verification.
 */
package com.eltenix.analytics.external.anticheat;

public enum DTDReceiptStatus {
    ReceiptValid,
    ReceiptNotValid,
    ReceiptServerError,
    ReceiptInternalError
}
