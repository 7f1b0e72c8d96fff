/*
 * Tracking status: whether the user allows tracking. Code "ts".
 */
package events;

import app.report.JsonReport;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackingStatusEvent implements JsonReport {
    public final boolean trackingAllowed;
    /**
     * Set when the event object is built, not when getJson runs, so the report keeps the moment of
     * the change even if it is serialized later.
     */
    public final long timestamp = System.currentTimeMillis();

    public TrackingStatusEvent(boolean trackingAllowed) {
        this.trackingAllowed = trackingAllowed;
    }

    @Override
    public String getCode() {
        return "ts";
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject().put("code", getCode()).put("timestamp", timestamp);
            // A primitive boolean is boxed and is never null, so putOpt always writes
            // trackingAllowed, false included.
            json.putOpt("trackingAllowed", trackingAllowed);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
