/*
 * Finished progression with its result and the resources spent and earned. Code "pe".
 */
package progression;

import app.events.Balances;
import app.report.JsonConverter;
import app.report.JsonReport;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProgressionEvent implements JsonReport {
    public final long sessionId;
    public final int level;
    public final String name;
    public final ProgressionResult result;
    public final Balances spent;
    public final Balances earned;
    /**
     * Creation time of the event object; getJson reuses it on each call, so serializing the same
     * event twice gives the same timestamp.
     */
    public final long timestamp = System.currentTimeMillis();

    public ProgressionEvent(long sessionId, int level, String name, ProgressionResult result, Balances spent, Balances earned) {
        this.sessionId = sessionId;
        this.level = level;
        this.name = name;
        this.result = result;
        this.spent = spent;
        this.earned = earned;
    }

    @Override
    public String getCode() {
        return "pe";
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject().put("code", getCode()).put("timestamp", timestamp);
            json.putOpt("sessionId", sessionId);
            json.putOpt("level", level);
            json.putOpt("name", name);
            // result must be non-null because its toJson is called without a check; inside it
            // success is always written, while its null Integer and String fields are left out.
            json.putOpt("result", result.toJson());
            // A missing spent or earned Balances maps to a Java null, which putOpt skips, so the
            // key is absent rather than null; the same holds for earned on the next line.
            json.putOpt("spent", spent == null ? null : JsonConverter.toJson(spent));
            json.putOpt("earned", earned == null ? null : JsonConverter.toJson(earned));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
