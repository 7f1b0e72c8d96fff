/*
 * Parameters of a custom event that the app fills: string, number and boolean values by name.
 */
package com.eltenix.analytics.external.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DTDCustomEventParameters {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public DTDCustomEventParameters add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
