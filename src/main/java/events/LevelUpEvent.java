/*
 * Level up with the balances and, for a single step, the resources of the finished level. Code "lu".
 */
package events;

import app.events.Balances;
import app.report.JsonConverter;
import app.report.JsonReport;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializes the level, session, current balance and three resource groups. Each null group, and
 * an empty inProgress list, is left out of the JSON.
 */
public final class LevelUpEvent implements JsonReport {
    public final int level;
    public final long sessionId;
    public final Balances balance;
    /**
     * These three are the only non-final fields, so they can be reassigned after construction, and
     * getJson writes whatever they hold when it runs.
     */
    public Balances spendResources;
    public Balances earnedResources;
    public Balances boughtResources;
    public final List<String> inProgress;
    /**
     * Taken at construction, not at serialization.
     */
    public final long timestamp = System.currentTimeMillis();

    public LevelUpEvent(int level, long sessionId, Balances balance, Balances spendResources, Balances earnedResources, Balances boughtResources, List<String> inProgress) {
        this.level = level;
        this.sessionId = sessionId;
        this.balance = balance;
        this.spendResources = spendResources;
        this.earnedResources = earnedResources;
        this.boughtResources = boughtResources;
        this.inProgress = inProgress;
    }

    @Override
    public String getCode() {
        return "lu";
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject().put("code", getCode()).put("timestamp", timestamp);
            // level and sessionId are primitives and are written even when 0.
            json.putOpt("level", level);
            json.putOpt("sessionId", sessionId);
            // Each Balances goes through JsonConverter. A null one drops its key, so a level up
            // with nothing bought has no boughtResources key.
            json.putOpt("balance", balance == null ? null : JsonConverter.toJson(balance));
            json.putOpt("spendResources", spendResources == null ? null : JsonConverter.toJson(spendResources));
            json.putOpt("earnedResources", earnedResources == null ? null : JsonConverter.toJson(earnedResources));
            json.putOpt("boughtResources", boughtResources == null ? null : JsonConverter.toJson(boughtResources));
            // inProgress is written only when it has at least one entry.
            json.putOpt("inProgress", inProgress == null || inProgress.isEmpty() ? null : new JSONArray(inProgress));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
