/*
 * Tutorial step. Code "tr".
 */
package tutorial;

import app.report.JsonReport;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TutorialStepEvent implements JsonReport {
    public final int level;
    public final long sessionId;
    public final int step;
    public final List<String> inProgress;
    /**
     * Set when the object is built; getJson only reads it, so repeated calls agree.
     */
    public final long timestamp = System.currentTimeMillis();

    public TutorialStepEvent(int level, long sessionId, int step, List<String> inProgress) {
        this.level = level;
        this.sessionId = sessionId;
        this.step = step;
        this.inProgress = inProgress;
    }

    @Override
    public String getCode() {
        return "tr";
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject().put("code", getCode()).put("timestamp", timestamp);
            json.putOpt("level", level);
            json.putOpt("sessionId", sessionId);
            // step is a primitive, so it is written for any value, negative ones included; level
            // and sessionId above behave the same way.
            json.putOpt("step", step);
            // A null or empty in-progress list omits the key; for a list like [x] the value is
            // ["x"].
            json.putOpt("inProgress", inProgress == null || inProgress.isEmpty() ? null : new JSONArray(inProgress));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
