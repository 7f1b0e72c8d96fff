/*
 * Custom event: a name and its parameters. Code "ce".
 */
package custom;

import app.report.JsonReport;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getJson turns the fields into one JSON object with code and timestamp first; null or empty
 * optional parts are left out rather than written as null.
 */
public final class CustomEvent implements JsonReport {
    public final int level;
    public final long sessionId;
    public final String name;
    public final Map<String, ?> params;
    public final List<String> inProgress;
    /**
     * Set when the object is built, not when getJson runs, so a held event keeps its creation
     * time.
     */
    public final long timestamp = System.currentTimeMillis();

    public CustomEvent(int level, long sessionId, String name, Map<String, ?> params, List<String> inProgress) {
        this.level = level;
        this.sessionId = sessionId;
        this.name = name;
        this.params = params;
        this.inProgress = inProgress;
    }

    @Override
    public String getCode() {
        return "ce";
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject().put("code", getCode()).put("timestamp", timestamp);
            // level and sessionId are primitives boxed to non-null values, so putOpt writes them
            // even when they are 0.
            json.putOpt("level", level);
            json.putOpt("sessionId", sessionId);
            json.putOpt("name", name);
            // params is wrapped in a JSONObject; a null map leaves the key out.
            json.putOpt("params", params == null ? null : new JSONObject(params));
            // A null or empty list leaves the key out instead of writing [].
            json.putOpt("inProgress", inProgress == null || inProgress.isEmpty() ? null : new JSONArray(inProgress));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
