/*
 * Common base for the outcomes that an identification call can return.
 */
package backend;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class IdentificationResult {
    public IdentificationResult() {
    }

    public IdentificationResult(DefaultConstructorMarker marker) {
        this();
    }
}
