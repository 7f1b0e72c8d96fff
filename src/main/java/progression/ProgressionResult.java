/*
 * How a progression ended: success, duration in seconds, difficulty and source.
 */
package progression;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProgressionResult {
    public final boolean success;
    public final Integer duration;
    public final Integer difficulty;
    public final String source;

    public ProgressionResult(boolean success, Integer duration, Integer difficulty, String source) {
        this.success = success;
        this.duration = duration;
        this.difficulty = difficulty;
        this.source = source;
    }

    /**
     * success goes through put and is always present, while putOpt drops duration, difficulty or
     * source when null; for example success true, duration 30 and the rest null give only the keys
     * success and duration.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("success", success).putOpt("duration", duration)
                .putOpt("difficulty", difficulty).putOpt("source", source);
    }
}
