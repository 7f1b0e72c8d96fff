/*
 * Session end with the user engagement time in seconds. Code "ue".
 */
package session;

import app.report.JsonReport;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionEndEvent implements JsonReport {
    public final long sessionId;
    public final int level;
    public final long length;
    public final List<String> inProgress;
    /**
     * Taken at construction, so it marks when the end was recorded, not when the report is built.
     */
    public final long timestamp = System.currentTimeMillis();

    public SessionEndEvent(long sessionId, int level, long length, List<String> inProgress) {
        this.sessionId = sessionId;
        this.level = level;
        this.length = length;
        this.inProgress = inProgress;
    }

    @Override
    public String getCode() {
        return "ue";
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject().put("code", getCode()).put("timestamp", timestamp);
            // sessionId, level and length are boxed primitives and never null, so putOpt always
            // writes all three, zero values included.
            json.putOpt("sessionId", sessionId);
            json.putOpt("level", level);
            json.putOpt("length", length);
            // Only a non-empty list is written; null or empty gives a Java null that putOpt skips,
            // so the key is then absent.
            json.putOpt("inProgress", inProgress == null || inProgress.isEmpty() ? null : new JSONArray(inProgress));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
