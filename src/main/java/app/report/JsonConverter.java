/*
 * Turns balances into the JSON object that reports carry: one key a resource.
 */
package app.report;

import app.events.Balances;

import org.json.JSONObject;

public final class JsonConverter {
    public static JSONObject toJson(Balances balances) {
        return new JSONObject(balances.resources);
    }
}
