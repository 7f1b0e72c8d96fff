/*
 * Current balance of each currency. Code "cb".
 */
package events;

import app.events.Balances;
import app.report.JsonConverter;
import app.report.JsonReport;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes code, timestamp, sessionId, the balances converted by JsonConverter, and the level into
 * one JSON object.
 */
public final class CurrentBalanceEvent implements JsonReport {
    public final long sessionId;
    public final Balances balance;
    public final int level;
    /**
     * Set at construction, so it records when the balance was captured, not when getJson runs.
     */
    public final long timestamp = System.currentTimeMillis();

    public CurrentBalanceEvent(long sessionId, Balances balance, int level) {
        this.sessionId = sessionId;
        this.balance = balance;
        this.level = level;
    }

    @Override
    public String getCode() {
        return "cb";
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject().put("code", getCode()).put("timestamp", timestamp);
            json.putOpt("sessionId", sessionId);
            // A null Balances leaves the balance key out; otherwise JsonConverter's output is
            // stored under it.
            json.putOpt("balance", balance == null ? null : JsonConverter.toJson(balance));
            // level is a primitive, so it is written even when 0.
            json.putOpt("level", level);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
