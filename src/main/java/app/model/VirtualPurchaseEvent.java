/*
 * Purchase paid with virtual currencies. Code "vp".
 */
package app.model;

import app.events.Balances;
import app.report.JsonConverter;
import app.report.JsonReport;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VirtualPurchaseEvent implements JsonReport {
    public final int level;
    public final long sessionId;
    public final long price;
    public final Balances resources;
    public final String purchaseType;
    public final String purchaseId;
    public final List<String> inProgress;
    /**
     * Taken when the event is constructed, so a later getJson call still reports the time of the
     * purchase call.
     */
    public final long timestamp = System.currentTimeMillis();

    public VirtualPurchaseEvent(int level, long sessionId, long price, Balances resources, String purchaseType, String purchaseId, List<String> inProgress) {
        this.level = level;
        this.sessionId = sessionId;
        this.price = price;
        this.resources = resources;
        this.purchaseType = purchaseType;
        this.purchaseId = purchaseId;
        this.inProgress = inProgress;
    }

    @Override
    public String getCode() {
        // A fixed code, the same for every instance; getJson also writes it as the "code" field.
        return "vp";
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject().put("code", getCode()).put("timestamp", timestamp);
            // These primitives are boxed and never null, so putOpt always writes them, for example
            // a level of 0.
            json.putOpt("level", level);
            json.putOpt("sessionId", sessionId);
            json.putOpt("price", price);
            // When resources is null the key is left out. Otherwise each resource name becomes one
            // key of a nested object.
            json.putOpt("resources", resources == null ? null : JsonConverter.toJson(resources));
            json.putOpt("purchaseType", purchaseType);
            json.putOpt("purchaseId", purchaseId);
            // A null or empty list is left out, not sent as [], so ["quest1"] is sent but an empty
            // list adds no key.
            json.putOpt("inProgress", inProgress == null || inProgress.isEmpty() ? null : new JSONArray(inProgress));
            return json.toString();
        } catch (JSONException e) {
            // Wrapped in an unchecked exception so that getJson needs no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
