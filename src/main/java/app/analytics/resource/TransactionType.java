/*
 * Enumerates transaction kinds, each carrying the long code stored for it.
 */
package app.analytics.resource;

public enum TransactionType {

    Earned(0),
    Bought(1),
    Spent(2);

    public final long value;

    private TransactionType(long value) {
        this.value = value;
    }
}
