/*
 * Push notification opened. The code is given by the caller.
 */
package events;

import app.report.JsonReport;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The code comes from the constructor, so one class can report under different codes. getJson
 * writes that code first, then the timestamp and the push fields.
 */
public final class PushOpenedEvent implements JsonReport {
    public final String code;
    public final long pushId;
    public final int sendLogId;
    public final String payload;
    /**
     * Boxed so it can be absent: a null eventTime leaves the key out.
     */
    public final Long eventTime;
    public final long timestamp = System.currentTimeMillis();

    public PushOpenedEvent(String code, long pushId, int sendLogId, String payload, Long eventTime) {
        this.code = code;
        this.pushId = pushId;
        this.sendLogId = sendLogId;
        this.payload = payload;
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
            // pushId and sendLogId are primitives and are always written, even when 0.
            json.putOpt("pushId", pushId);
            json.putOpt("sendLogId", sendLogId);
            // A null payload is left out.
            json.putOpt("payload", payload);
            json.putOpt("eventTime", eventTime);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
