/*
 * Queued form of a push-received call, holding its push id and send log id until invoke forwards
 * them.
 */
package push;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PushReceivedTask extends Lambda implements Function0 {
    public final long pushId;
    public final int sendLogId;
    public final QueuedPushEvents outer;

    public PushReceivedTask(QueuedPushEvents outer, long pushId, int sendLogId) {
        super(0);
        this.outer = outer;
        this.pushId = pushId;
        this.sendLogId = sendLogId;
    }

    @Override
    public Object invoke() {
        // The delegate is read when the task runs, not when it was queued.
        PushEvents delegate = outer.delegate;
        if (delegate == null) {
            // The error names the call pushReceive, not the interface method name.
            QueuedPushEvents.logNotInitialized(outer, "pushReceive");
        } else {
            delegate.trackPushReceived(pushId, sendLogId);
        }
        return Unit.INSTANCE;
    }
}
