/*
 * Defers each push call: the method packs its arguments into a task object and hands it to
 * QueueManager.Companion.runIncoming, and the task later forwards them to the delegate.
 */
package push;

import com.eltenix.analytics.internal.logger.Logger;
import com.eltenix.analytics.internal.queue.QueueManager;

import kotlin.jvm.internal.Intrinsics;

public final class QueuedPushEvents implements PushEvents {
    /**
     * Receives the queued calls. While it is not assigned, each queued call
     * is logged as an error instead.
     */
    public PushEvents delegate;

    /**
     * Shared by the three task classes; methodName is the call that arrived while no delegate was
     * assigned.
     */
    public static final void logNotInitialized(QueuedPushEvents events, String methodName) {
        Logger.INSTANCE.error("In the " + methodName + " method an error has occurred: The SDK is not initialized yet!", null);
    }

    @Override
    public void trackPushOpened(long pushId, int sendLogId, String eventPayload) {
        // The arguments are captured in the task now, but the delegate is looked up only when the
        // task runs.
        QueueManager.Companion.runIncoming(new PushOpenedTask(this, pushId, sendLogId, eventPayload));
    }

    @Override
    public void trackPushToken(String token, boolean isTestModeOn) {
        Intrinsics.checkNotNullParameter(token, "token");
        QueueManager.Companion.runIncoming(new PushTokenTask(this, token, isTestModeOn));
    }

    @Override
    public void trackPushReceived(long pushId, int sendLogId) {
        QueueManager.Companion.runIncoming(new PushReceivedTask(this, pushId, sendLogId));
    }
}
