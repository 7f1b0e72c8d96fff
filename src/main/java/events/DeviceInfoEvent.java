/*
 * The device the app runs on. Code "di".
 */
package events;

import app.report.JsonReport;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the creation time plus four device strings, serialized in one chained expression.
 */
public final class DeviceInfoEvent implements JsonReport {
    public final String manufacturer;
    public final String model;
    public final String osVersion;
    public final String sdkVersion;
    /**
     * Set when the object is built.
     */
    public final long timestamp = System.currentTimeMillis();

    public DeviceInfoEvent(String manufacturer, String model, String osVersion, String sdkVersion) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.osVersion = osVersion;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public String getCode() {
        return "di";
    }

    @Override
    public String getJson() {
        try {
            // With a null value, put removes the key and putOpt skips it, so any of the four
            // strings that is null is simply absent from the output.
            return new JSONObject().put("code", getCode()).put("timestamp", timestamp).putOpt("manufacturer", manufacturer)
                    .putOpt("model", model).put("osVersion", osVersion).put("sdkVersion", sdkVersion).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
