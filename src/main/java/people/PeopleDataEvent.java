/*
 * Changed people profile values; null parameters clear the profile. Code "up".
 */
package people;

import app.model.PeopleParameter;
import app.report.JsonReport;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PeopleDataEvent implements JsonReport {
    public final int level;
    public final long sessionId;
    public final Map<String, PeopleParameter> params;
    public final List<String> inProgress;
    public final long timestamp = System.currentTimeMillis();

    public PeopleDataEvent(int level, long sessionId, Map<String, PeopleParameter> params, List<String> inProgress) {
        this.level = level;
        this.sessionId = sessionId;
        this.params = params;
        this.inProgress = inProgress;
    }

    @Override
    public String getCode() {
        return "up";
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject().put("code", getCode()).put("timestamp", timestamp);
            json.putOpt("level", level);
            json.putOpt("sessionId", sessionId);
            // A null map is written as an explicit JSON null rather than left out, which is how a
            // cleared profile differs from an event without the key; putOpt skips only a Java
            // null, not JSONObject.NULL.
            json.putOpt("params", params == null ? JSONObject.NULL : PeopleParameter.toJson(params));
            // A null or empty list becomes a Java null, which putOpt skips, so the key appears
            // only when at least one entry is in progress; JSONArray takes the list's entries at
            // this point.
            json.putOpt("inProgress", inProgress == null || inProgress.isEmpty() ? null : new JSONArray(inProgress));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
