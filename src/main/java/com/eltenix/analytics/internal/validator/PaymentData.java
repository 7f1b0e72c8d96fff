/*
 * Payment that passed validation.
 */
package com.eltenix.analytics.internal.validator;

/**
 * Built by ValidatorRules.validateCurrencyPayment, which passes the receipt in as orderId. By then
 * productId is 1 to 64 non-blank characters, the receipt is up to 1024, price is in (0, 1e9] and
 * currencyCode is exactly three characters.
 */
public final class PaymentData {
    private final String orderId;
    private final double price;
    private final String productId;
    private final String currencyCode;

    public PaymentData(String orderId, double price, String productId, String currencyCode) {
        this.orderId = orderId;
        this.price = price;
        this.productId = productId;
        this.currencyCode = currencyCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
