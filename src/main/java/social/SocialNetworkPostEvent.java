/*
 * Post to a social network. Code "sp".
 */
package social;

import app.report.JsonReport;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SocialNetworkPostEvent implements JsonReport {
    public final int level;
    public final long sessionId;
    public final String network;
    public final String reason;
    public final List<String> inProgress;
    /**
     * Fixed when the object is built, so serializing it later does not move the time.
     */
    public final long timestamp = System.currentTimeMillis();

    public SocialNetworkPostEvent(int level, long sessionId, String network, String reason, List<String> inProgress) {
        this.level = level;
        this.sessionId = sessionId;
        this.network = network;
        this.reason = reason;
        this.inProgress = inProgress;
    }

    @Override
    public String getCode() {
        return "sp";
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject().put("code", getCode()).put("timestamp", timestamp);
            // level and sessionId are primitives and always written, zero included.
            json.putOpt("level", level);
            json.putOpt("sessionId", sessionId);
            // network and reason are dropped when null, since putOpt ignores a null value.
            json.putOpt("network", network);
            json.putOpt("reason", reason);
            // Writes the in-progress names as a JSON array only when there is at least one;
            // otherwise the key is absent, not an empty array.
            json.putOpt("inProgress", inProgress == null || inProgress.isEmpty() ? null : new JSONArray(inProgress));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
