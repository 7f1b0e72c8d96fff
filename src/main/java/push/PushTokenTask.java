/*
 * Queued form of a push-token call, keeping the token and test-mode flag until invoke forwards
 * them.
 */
package push;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PushTokenTask extends Lambda implements Function0 {
    public final boolean isTestModeOn;
    public final String token;
    public final QueuedPushEvents outer;

    public PushTokenTask(QueuedPushEvents outer, String token, boolean isTestModeOn) {
        super(0);
        this.outer = outer;
        this.token = token;
        this.isTestModeOn = isTestModeOn;
    }

    @Override
    public Object invoke() {
        // Looked up at run time; with no delegate yet, the token is only logged and this task does
        // not try again.
        PushEvents delegate = outer.delegate;
        if (delegate == null) {
            QueuedPushEvents.logNotInitialized(outer, "pushToken");
        } else {
            delegate.trackPushToken(token, isTestModeOn);
        }
        return Unit.INSTANCE;
    }
}
