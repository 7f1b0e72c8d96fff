/*
 * Queued form of a push-opened call, holding its arguments until invoke forwards them.
 */
package push;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PushOpenedTask extends Lambda implements Function0 {
    public final long pushId;
    public final int sendLogId;
    public final String eventPayload;
    public final QueuedPushEvents outer;

    public PushOpenedTask(QueuedPushEvents outer, long pushId, int sendLogId, String eventPayload) {
        super(0);
        this.outer = outer;
        this.pushId = pushId;
        this.sendLogId = sendLogId;
        this.eventPayload = eventPayload;
    }

    @Override
    public Object invoke() {
        // Read at run time, so a delegate assigned after queuing but before this runs still
        // receives the call.
        PushEvents delegate = outer.delegate;
        if (delegate == null) {
            QueuedPushEvents.logNotInitialized(outer, "pushOpened");
        } else {
            delegate.trackPushOpened(pushId, sendLogId, eventPayload);
        }
        // Returns Unit.INSTANCE on both paths; the only effect is the forward or the log.
        return Unit.INSTANCE;
    }
}
