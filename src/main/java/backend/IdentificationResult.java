/*
 * Common base for the outcomes that an identification call can return.
 */
package backend;

import d0.a0.c.DefaultConstructorMarker;

public abstract class IdentificationResult {
    public IdentificationResult() {
    }

    public IdentificationResult(DefaultConstructorMarker marker) {
        this();
    }
}
