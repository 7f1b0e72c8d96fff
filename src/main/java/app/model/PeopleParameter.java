/*
 * A value of the people profile: a string, a number, a boolean or a list of strings; null unsets it.
 */
package app.model;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PeopleParameter {
    public final Object value;

    public PeopleParameter(Object value) {
        this.value = value;
    }

    public static Object toJson(Map<String, PeopleParameter> params) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, PeopleParameter> entry : params.entrySet()) {
            // A null entry and an entry whose value is null end up the same way.
            Object value = entry.getValue() == null ? null : entry.getValue().value;
            // Null is written as JSON null, so the key is kept and the profile value is unset.
            // JSONObject.wrap turns a list into an array, so ["a","b"] becomes a JSON array of two
            // strings.
            json.put(entry.getKey(), value == null ? JSONObject.NULL : JSONObject.wrap(value));
        }
        return json;
    }

    @Override
    public boolean equals(Object other) {
        // The classes must match exactly, so FloatParameter(1.0) and a plain PeopleParameter(1.0)
        // are not equal even though their values are.
        return other != null && other.getClass() == getClass() && Objects.equals(value, ((PeopleParameter) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
