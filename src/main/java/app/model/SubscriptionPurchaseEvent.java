/*
 * Subscription purchase report with code "sbs", holding the same fields as a purchase report:
 * session, level, price, order, product, currency and an optional inProgress list. getJson turns
 * them into a JSON object and toString into indented text, each leaving inProgress out when it is
 * null or empty.
 */
package app.model;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.report.JsonReport;
import report.TextAppendHelper;

import text.StringBuilderFactory;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionPurchaseEvent implements JsonReport {

    public final long sessionId;
    public final int level;
    public final double price;
    public final String orderId;
    public final String productId;
    public final String currencyCode;
    public final List<String> inProgress;
    public final String code;
    public final long timestamp;

    public SubscriptionPurchaseEvent(long sessionId, int level, double price, String orderId, String productId, String currencyCode, List<String> inProgress) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(currencyCode, "currencyCode");
        this.sessionId = sessionId;
        this.level = level;
        this.price = price;
        this.orderId = orderId;
        this.productId = productId;
        this.currencyCode = currencyCode;
        this.inProgress = inProgress;
        // Constant for the class; it is what getCode returns and what the JSON "code" key carries.
        this.code = "sbs";
        // Read at construction, so the reported timestamp is when the event object was made,
        // however late getJson runs.
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public final String getCode() {
        return code;
    }

    @Override
    public final String getJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.accumulate("code", this.code);
            jSONObject.accumulate("timestamp", Long.valueOf(this.timestamp));
            jSONObject.accumulate("sessionId", Long.valueOf(this.sessionId));
            jSONObject.accumulate("level", Integer.valueOf(this.level));
            // org.json rejects a NaN or infinite price with JSONException, which reaches the
            // caller via rethrow.
            jSONObject.accumulate("price", Double.valueOf(this.price));
            jSONObject.accumulate("orderId", this.orderId);
            jSONObject.accumulate("productId", this.productId);
            jSONObject.accumulate("currencyCode", this.currencyCode);
            Collection collection = this.inProgress;
            // So a null or empty list adds no key, while for example ["m1"] adds an inProgress key
            // holding that one string.
            if (!(collection == null || collection.isEmpty())) {
                JSONArray jSONArray = new JSONArray();
                for (String item : this.inProgress) {
                    jSONArray.put(item);
                }
                jSONObject.accumulate("inProgress", jSONArray);
            }
            String jsonString = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(jsonString, "toString()");
            return jsonString;
        } catch (Throwable thrown) {
            // Passes any Throwable on unwrapped, including checked ones that getJson's signature
            // does not declare.
            throw rethrow(thrown);
        }
    }

    @Override
    public final String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        // Labels follow the order code, timestamp, level, then sessionId and price, then orderId,
        // productId and currencyCode, each on its own tab-indented line.
        stringBuffer.append(TextAppendHelper.appendAndFlush(TextAppendHelper.appendAndFlush(StringBuilderFactory.newBuilder("\n\t code: "), this.code, '\n', stringBuffer, "\t timestamp: "), this.timestamp, '\n', stringBuffer).append("\t level: ").append(this.level).append('\n').toString());
        stringBuffer.append(TextAppendHelper.appendAndFlush(new StringBuilder().append("\t sessionId: "), this.sessionId, '\n', stringBuffer).append("\t price: ").append(this.price).append('\n').toString());
        stringBuffer.append(TextAppendHelper.appendAndFlush(TextAppendHelper.appendAndFlush(new StringBuilder().append("\t orderId: "), this.orderId, '\n', stringBuffer, "\t productId: "), this.productId, '\n', stringBuffer, "\t currencyCode: ").append(this.currencyCode).append('\n').toString());
        Collection collection = this.inProgress;
        if (!(collection == null || collection.isEmpty())) {
            // Uses the list's own toString here rather than a JSON array.
            stringBuffer.append(StringBuilderFactory.newBuilder("\t inProgress: ").append(this.inProgress).append('\n').toString());
        }
        String result = stringBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(result, "result.toString()");
        return result;
    }

    // Rethrows a checked exception without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes the cast a no-op, so the Throwable escapes unchanged and the
        // RuntimeException return type never materialises.
        throw (T) thrown;
    }
}
