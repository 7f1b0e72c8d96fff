/*
 * Two failure outcomes of a backend call, Unavailable and Rejected, each exposed as a shared
 * singleton.
 */
package backend;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BackendFailure {
    public BackendFailure() {
    }

    /**
     * The marker-taking constructor only forwards to the no-argument one; both subclasses reach it
     * by passing null.
     */
    public BackendFailure(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Unavailable extends BackendFailure {
        public static final BackendFailure.Unavailable instance = new BackendFailure.Unavailable();

        public Unavailable() {
            super(null);
        }
    }

    public static final class Rejected extends BackendFailure {
        public static final BackendFailure.Rejected instance = new BackendFailure.Rejected();

        public Rejected() {
            super(null);
        }
    }
}
