/*
 * Purchase report with code "rp", capturing session, level, price, order, product, currency and an
 * optional inProgress list. getJson serialises these into a JSON object for sending and toString
 * renders the same data as indented text lines, both adding inProgress only when it is non-null
 * and non-empty.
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

public final class PurchaseEvent implements JsonReport {

    public final long sessionId;
    public final int level;
    public final double price;
    public final String orderId;
    public final String productId;
    public final String currencyCode;
    public final List<String> inProgress;
    public final String code;
    public final long timestamp;

    public PurchaseEvent(long sessionId, int level, double price, String orderId, String productId, String currencyCode, List<String> inProgress) {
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
        // Fixed per class; getCode and the JSON "code" field both return it.
        this.code = "rp";
        // Taken once at construction, so every getJson call reports creation time, not
        // serialisation time.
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
            // A NaN or infinite price makes org.json throw JSONException here, which the catch
            // passes on through rethrow.
            jSONObject.accumulate("price", Double.valueOf(this.price));
            jSONObject.accumulate("orderId", this.orderId);
            jSONObject.accumulate("productId", this.productId);
            jSONObject.accumulate("currencyCode", this.currencyCode);
            Collection collection = this.inProgress;
            // A null or empty inProgress adds no key at all, while a list such as ["a", "b"] adds
            // an inProgress key holding those strings in list order.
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
            // rethrow lets a checked exception such as JSONException leave getJson unchanged even
            // though getJson declares none.
            throw rethrow(thrown);
        }
    }

    @Override
    public final String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        // Each append builds one or more labelled, tab-indented lines; the order is code,
        // timestamp, level, then sessionId and price, then orderId, productId and currencyCode.
        stringBuffer.append(TextAppendHelper.appendAndFlush(TextAppendHelper.appendAndFlush(StringBuilderFactory.newBuilder("\n\t code: "), this.code, '\n', stringBuffer, "\t timestamp: "), this.timestamp, '\n', stringBuffer).append("\t level: ").append(this.level).append('\n').toString());
        stringBuffer.append(TextAppendHelper.appendAndFlush(new StringBuilder().append("\t sessionId: "), this.sessionId, '\n', stringBuffer).append("\t price: ").append(this.price).append('\n').toString());
        stringBuffer.append(TextAppendHelper.appendAndFlush(TextAppendHelper.appendAndFlush(new StringBuilder().append("\t orderId: "), this.orderId, '\n', stringBuffer, "\t productId: "), this.productId, '\n', stringBuffer, "\t currencyCode: ").append(this.currencyCode).append('\n').toString());
        Collection collection = this.inProgress;
        if (!(collection == null || collection.isEmpty())) {
            // The list is printed with its own toString, unlike getJson which writes a JSON array.
            stringBuffer.append(StringBuilderFactory.newBuilder("\t inProgress: ").append(this.inProgress).append('\n').toString());
        }
        String result = stringBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(result, "result.toString()");
        return result;
    }

    // Rethrows a checked exception without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original Throwable is thrown as is; the
        // return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
