/*
 * Ad impression with its network, revenue, placement and unit. Code "adrv".
 */
package events;

import app.report.JsonReport;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one JSON object per impression, with code and timestamp first and any null string field
 * left out.
 */
public final class AdImpressionEvent implements JsonReport {
    public final long sessionId;
    public final String network;
    public final double revenue;
    public final String source;
    public final String placement;
    public final String unit;
    public final List<String> inProgress;
    /**
     * Taken when the event is built, not when it is serialized.
     */
    public final long timestamp = System.currentTimeMillis();

    public AdImpressionEvent(long sessionId, String network, double revenue, String source, String placement, String unit, List<String> inProgress) {
        this.sessionId = sessionId;
        this.network = network;
        this.revenue = revenue;
        this.source = source;
        this.placement = placement;
        this.unit = unit;
        this.inProgress = inProgress;
    }

    @Override
    public String getCode() {
        return "adrv";
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject().put("code", getCode()).put("timestamp", timestamp);
            // sessionId and revenue are primitives, so they are written even when 0.
            json.putOpt("sessionId", sessionId);
            json.putOpt("network", network);
            // org.json refuses NaN and infinite numbers with JSONException, which ends as the
            // IllegalStateException below. validateAdImpression's 0 to 1e9 check keeps such values
            // out.
            json.putOpt("revenue", revenue);
            // source, placement and unit are each omitted when null, so an impression with no
            // placement has no placement key.
            json.putOpt("source", source);
            json.putOpt("placement", placement);
            json.putOpt("unit", unit);
            // A null or empty list leaves inProgress out.
            json.putOpt("inProgress", inProgress == null || inProgress.isEmpty() ? null : new JSONArray(inProgress));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
