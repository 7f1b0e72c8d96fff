/*
 * Kinds of real payment; the ordinal chooses the validation label and the event.
 */
package app.model;

public enum PaymentType {
    RealCurrency,
    Subscription
}
