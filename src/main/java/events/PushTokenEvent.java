/*
 * Push token of the device. The code is given by the caller.
 */
package events;

import app.report.JsonReport;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a token under a caller-given code, with the creation timestamp, the event time and the
 * test-mode flag.
 */
public final class PushTokenEvent implements JsonReport {
    public final String code;
    /**
     * Unlike the push events, eventTime here is a primitive, so it is written even when 0.
     */
    public final long eventTime;
    public final String token;
    public final boolean isTestMode;
    public final long timestamp = System.currentTimeMillis();

    public PushTokenEvent(String code, long eventTime, String token, boolean isTestMode) {
        this.code = code;
        this.eventTime = eventTime;
        this.token = token;
        this.isTestMode = isTestMode;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject().put("code", getCode()).put("timestamp", timestamp);
            json.putOpt("eventTime", eventTime);
            // A null token is left out; isTestMode is written whether true or false.
            json.putOpt("token", token);
            json.putOpt("isTestMode", isTestMode);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
