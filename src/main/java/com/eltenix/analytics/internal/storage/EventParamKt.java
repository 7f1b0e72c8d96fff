/*
 * Looks up a param by name.
 */
package com.eltenix.analytics.internal.storage;

import java.util.List;

public final class EventParamKt {
    /**
     * Names are compared with equals, so the match is case-sensitive. The first match is returned,
     * or null when no param has the name.
     */
    public static EventParam containsName(List<EventParam> params, String name) {
        for (EventParam param : params) {
            if (param.getName().equals(name)) {
                return param;
            }
        }
        return null;
    }
}
