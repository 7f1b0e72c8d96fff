/*
 * Alive mark sent while a session runs. The code is given by the caller.
 */
package app.events;

import app.report.JsonReport;
import org.json.JSONException;
import org.json.JSONObject;

public final class FlashEvent implements JsonReport {
    public final String code;
    public final long eventTime;
    /**
     * Set when the object is built, not when getJson runs, so the report carries the creation
     * time, while eventTime is whatever the caller passed.
     */
    public final long timestamp = System.currentTimeMillis();

    public FlashEvent(String code, long eventTime) {
        this.code = code;
        this.eventTime = eventTime;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject().put("code", getCode()).put("timestamp", timestamp);
            // A primitive long is boxed and is never null, so putOpt always writes eventTime, even
            // when it is 0.
            json.putOpt("eventTime", eventTime);
            return json.toString();
        } catch (JSONException e) {
            // Wrapped in an unchecked exception so that getJson keeps the interface's signature
            // without a throws clause.
            throw new IllegalStateException(e);
        }
    }
}
