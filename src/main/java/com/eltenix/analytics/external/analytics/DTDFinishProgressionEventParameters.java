/*
 * What the app tells of a progression it finishes: success, duration in seconds (0 lets the SDK
 * measure it) and the resources spent and earned.
 */
package com.eltenix.analytics.external.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DTDFinishProgressionEventParameters {
    private final boolean successfulCompletion;
    private final int duration;
    private final Map<String, Long> spent;
    private final Map<String, Long> earned;

    public DTDFinishProgressionEventParameters(boolean successfulCompletion, int duration, Map<String, Long> spent,
            Map<String, Long> earned) {
        this.successfulCompletion = successfulCompletion;
        this.duration = duration;
        this.spent = spent;
        this.earned = earned;
    }

    public boolean getSuccessfulCompletion() {
        return successfulCompletion;
    }

    public int getDuration() {
        return duration;
    }

    public Map<String, Long> getSpent() {
        return spent;
    }

    public Map<String, Long> getEarned() {
        return earned;
    }

    public DTDFinishProgressionEventParameters clone() {
        return new DTDFinishProgressionEventParameters(successfulCompletion, duration, new LinkedHashMap<>(spent),
                new LinkedHashMap<>(earned));
    }
}
