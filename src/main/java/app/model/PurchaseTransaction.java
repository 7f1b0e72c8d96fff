/*
 * Pairs a product id with a JSONArray of its transaction ids, used as the entries of
 * SubscriptionRestoreEvent; equals, hashCode and toString all use both fields.
 */
package app.model;

import org.json.JSONArray;

import kotlin.jvm.internal.Intrinsics;

import text.StringBuilderFactory;

public final class PurchaseTransaction {
    public String productId;
    public JSONArray transactionIds;

    public PurchaseTransaction(String productId, JSONArray transactionIds) {
        // Both arguments must be non-null; the checks throw before any field is assigned.
        Intrinsics.checkNotNullParameter(productId, "productID");
        Intrinsics.checkNotNullParameter(transactionIds, "transactionIds");
        this.productId = productId;
        this.transactionIds = transactionIds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseTransaction)) {
            return false;
        }
        PurchaseTransaction purchaseTransaction = (PurchaseTransaction) obj;
        if (!Intrinsics.areEqual(this.productId, purchaseTransaction.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transactionIds, purchaseTransaction.transactionIds)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With productId hash p and array hash a, the result is a + 31 * p in wrapping int
        // arithmetic; because both fields are public and mutable, changing them after the object
        // enters a hash-based collection changes its hash.
        return this.transactionIds.hashCode() + (this.productId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return StringBuilderFactory.newBuilder("Transaction(productID=").append(this.productId).append(", transactionIds=").append(this.transactionIds).append(')').toString();
    }
}
