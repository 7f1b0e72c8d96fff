/*
 * A receipt verification's status and the backend's verification result.
 */
package com.eltenix.analytics.external.anticheat;

/**
 * There is no equals or hashCode override, so two responses with the same status and result are
 * equal only if they are the same object.
 */
public final class DTDVerifyResponse {
    public final DTDReceiptStatus receiptStatus;
    public final String verificationResult;

    public DTDVerifyResponse(DTDReceiptStatus receiptStatus, String verificationResult) {
        this.receiptStatus = receiptStatus;
        this.verificationResult = verificationResult;
    }

    @Override
    public String toString() {
        // Both fields are printed as given; a null verification result prints as "null".
        return "DTDVerifyResponse(receiptStatus=" + receiptStatus + ", verificationResult=" + verificationResult + ")";
    }
}
