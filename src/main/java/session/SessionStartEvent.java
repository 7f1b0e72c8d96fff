/*
 * Session start. Code "ss".
 */
package session;

import app.report.JsonReport;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionStartEvent implements JsonReport {
    public final long sessionId;
    public final int level;
    public final List<String> inProgress;
    /**
     * Creation time of the event; every getJson call on this object reuses it.
     */
    public final long timestamp = System.currentTimeMillis();

    public SessionStartEvent(long sessionId, int level, List<String> inProgress) {
        this.sessionId = sessionId;
        this.level = level;
        this.inProgress = inProgress;
    }

    @Override
    public String getCode() {
        return "ss";
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject().put("code", getCode()).put("timestamp", timestamp);
            // sessionId and level are primitives, so both keys are always present, even when zero.
            json.putOpt("sessionId", sessionId);
            json.putOpt("level", level);
            // Null and empty lists are treated alike and leave out the inProgress key; a list such
            // as [a, b] is written as ["a","b"].
            json.putOpt("inProgress", inProgress == null || inProgress.isEmpty() ? null : new JSONArray(inProgress));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
