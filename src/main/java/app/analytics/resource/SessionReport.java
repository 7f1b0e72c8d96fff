/*
 * Captures one session's resource activity: the level, plus maps of balances bought and earned
 * keyed by source. getJson builds a payload tagged with the code from getCode and nests each
 * source's balances through JsonConverter. toString builds an indented text dump through
 * appendResources. The timestamp is taken once at construction. Equality and hashing cover level,
 * both maps and sessionId but not the timestamp, so reports built at different moments can still
 * be equal.
 */
package app.analytics.resource;

import app.events.Balances;
import app.report.JsonConverter;
import app.report.JsonReport;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import org.json.JSONObject;

public final class SessionReport implements JsonReport {

    public final Map<String, Balances> bought;

    public final Map<String, Balances> earned;
    public final long sessionId;
    public final int level;
    /**
     * Set from the wall clock in the constructor; it stays mutable and is left out of equals and
     * hashCode.
     */
    public long timestamp;

    public SessionReport(int level, Map<String, Balances> bought, Map<String, Balances> earned, long sessionId) {
        this.level = level;
        this.bought = bought;
        this.earned = earned;
        this.sessionId = sessionId;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Writes each source, then one line per resource with its amount, straight into the caller's
     * buffer. For example, source shop holding gold 5 adds \t\tsource: shop
     * \n\t\tresources:\n\t\t\tresource: gold amount: 5 \n. A null Balances or a null amount throws
     * NullPointerException.
     */
    public final void appendResources(Map<String, Balances> map, StringBuffer stringBuffer) {
        for (Map.Entry<String, Balances> item : map.entrySet()) {
            String source = item.getKey();
            Balances balances = item.getValue();
            stringBuffer.append("\t\tsource: " + source + " \n\t\tresources:\n");
            Map<String, Long> resources = balances.resources;
            for (Map.Entry<String, Long> entry : resources.entrySet()) {
                stringBuffer.append("\t\t\tresource: " + entry.getKey() + " amount: " + entry.getValue().longValue() + " \n");
            }
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SessionReport)) {
            return false;
        }
        SessionReport sessionReport = (SessionReport) object;
        if (this.level != sessionReport.level) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bought, sessionReport.bought)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.earned, sessionReport.earned)) {
            return false;
        }
        if (this.sessionId != sessionReport.sessionId) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = Integer.hashCode(this.level);
        // Folds level, bought, earned and sessionId with the multiply-by-31 step, in the order
        // equals checks them; a null map adds 0.
        int result2 = ((result * 31) + (this.bought == null ? 0 : this.bought.hashCode())) * 31;
        return (((result2) + (this.earned != null ? this.earned.hashCode() : 0)) * 31) + Long.hashCode(this.sessionId);
    }

    public String toString() {

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n\t code: " + getCode() + '\n');
        stringBuffer.append("\t timestamp: " + this.timestamp + '\n');
        stringBuffer.append("\t level: " + this.level + '\n');
        stringBuffer.append("\t sessionId: " + this.sessionId + "\n");
        // A null or empty map prints no section header at all.
        if (this.bought != null && !this.bought.isEmpty()) {
            stringBuffer.append("\t bought: \n");
            appendResources(this.bought, stringBuffer);
        }
        if (this.earned != null && !this.earned.isEmpty()) {
            stringBuffer.append("\t earned: \n");
            appendResources(this.earned, stringBuffer);
        }

        return stringBuffer.toString();
    }

    @Override
    public String getCode() {
        return "ca";
    }

    @Override
    public String getJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.accumulate("code", getCode());
            obj.accumulate("timestamp", this.timestamp);

            obj.accumulate("level", this.level);
            // Left out of the JSON when null or empty, so a missing bought key means nothing was
            // recorded.
            if (bought != null && !bought.isEmpty()) {
                JSONObject json = new JSONObject();
                for (Map.Entry<String, Balances> entry: bought.entrySet()) {
                    JSONObject resources = JsonConverter.toJson(entry.getValue());
                    // Map keys are unique, so accumulate acts as a plain put here; a repeated key
                    // would instead turn the value into an array.
                    json.accumulate(entry.getKey(), resources);
                }

                obj.accumulate("bought", json);
            }

            if (earned != null && !earned.isEmpty()) {
                JSONObject json = new JSONObject();
                for (Map.Entry<String, Balances> entry: earned.entrySet()) {
                    JSONObject resources = JsonConverter.toJson(entry.getValue());
                    json.accumulate(entry.getKey(), resources);

                }

                obj.accumulate("earned", json);
            }

            obj.accumulate("sessionId", this.sessionId);

            return obj.toString();
        } catch (Throwable throwable) {
            // Any failure, including a JSON exception, is rethrown unchanged through sneakyThrow,
            // so getJson needs no throws clause.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
