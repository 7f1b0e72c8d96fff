/*
 * Report with code "sbsr" that lists restored subscription transactions. getJson writes code,
 * timestamp and a transactions array with one object per PurchaseTransaction, and toString renders
 * the same data as nested, tab-indented text.
 */
package app.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.report.JsonReport;
import report.TextAppendHelper;

import text.StringBuilderFactory;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionRestoreEvent implements JsonReport {
    public final List<PurchaseTransaction> transactions;
    public final String code;
    public final long timestamp;

    public SubscriptionRestoreEvent(List<PurchaseTransaction> purchaseList) {
        Intrinsics.checkNotNullParameter(purchaseList, "purchaseList");
        // The list reference is kept as given, so entries added to it later still appear in the
        // JSON and text output.
        this.transactions = purchaseList;
        this.code = "sbsr";
        // Set once on construction; every serialisation reports this creation time.
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.accumulate("code", this.code);
            jSONObject.accumulate("timestamp", Long.valueOf(this.timestamp));
            JSONArray jSONArray = new JSONArray();
            for (PurchaseTransaction transaction : this.transactions) {
                JSONObject transactionJson = new JSONObject();
                // The key is spelled "productID" here, differing from the field name productId.
                transactionJson.accumulate("productID", transaction.productId);
                // The transaction's JSONArray of ids is handed to accumulate as is.
                transactionJson.accumulate("transactionIds", transaction.transactionIds);
                jSONArray.put(transactionJson);
            }
            // Added even when there are no transactions, so the key is present for an empty list
            // too.
            jSONObject.accumulate("transactions", jSONArray);
            String jsonString = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(jsonString, "toString()");
            return jsonString;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String toString() {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(TextAppendHelper.appendAndFlush(StringBuilderFactory.newBuilder("\n\t code: "), this.code, '\n', stringBuffer, "\t timestamp: ").append(this.timestamp).append('\n').toString());
            // Unlike getJson, the text form omits the transactions header when the list is empty.
            if (!this.transactions.isEmpty()) {
                stringBuffer.append("\t transactions: \n");
            }
            for (PurchaseTransaction transaction : this.transactions) {
                stringBuffer.append(StringBuilderFactory.newBuilder("\t\t productID: ").append(transaction.productId).append('\n').toString());
                if (transaction.transactionIds.length() != 0) {
                    stringBuffer.append("\t\t transactionIds: \n");
                }
                // Prints each id on its own line at three-tab indent; for two ids the index runs 0
                // then 1, and nextIndex 2 reaches length and ends the loop, while length 0 skips
                // it entirely.
                int length = transaction.transactionIds.length();
                if (length > 0) {
                    int index = 0;
                    while (true) {
                        int nextIndex = index + 1;
                        stringBuffer.append(StringBuilderFactory.newBuilder("\t\t\t ").append(transaction.transactionIds.get(index)).append('\n').toString());
                        if (nextIndex >= length) {
                            break;
                        }
                        index = nextIndex;
                    }
                }
            }
            String result = stringBuffer.toString();
            Intrinsics.checkNotNullExpressionValue(result, "result.toString()");
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the caught Throwable leaves unchanged.
        throw (T) thrown;
    }
}
