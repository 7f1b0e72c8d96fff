/*
 * What the app tells of a progression it starts: its source and difficulty.
 */
package com.eltenix.analytics.external.analytics;

public final class DTDStartProgressionEventParameters {
    private final String source;
    private final Integer difficulty;

    public DTDStartProgressionEventParameters(String source, Integer difficulty) {
        this.source = source;
        this.difficulty = difficulty;
    }

    public String getSource() {
        return source;
    }

    public Integer getDifficulty() {
        return difficulty;
    }

    public DTDStartProgressionEventParameters clone() {
        return new DTDStartProgressionEventParameters(source, difficulty);
    }
}
