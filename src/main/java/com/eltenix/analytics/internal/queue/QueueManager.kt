/*
 * Runs the SDK's tasks in the order they are queued, one at a time, on one background thread, so
 * that no public call runs its work on the caller's thread.
 */
package com.eltenix.analytics.internal.queue

import com.eltenix.analytics.internal.logger.Logger
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class QueueManager {
    companion object {
        private val executor = Executors.newSingleThreadExecutor { Thread(it, "analytics-queue").apply { isDaemon = true } }

        fun runIncoming(task: () -> Any?) {
            executor.execute {
                try {
                    task()
                } catch (e: Exception) {
                    Logger.error("A queued task has failed", e)
                }
            }
        }

        /** Waits until every task queued before this call has run. */
        fun waitForIdle() {
            executor.submit {}.get(30, TimeUnit.SECONDS)
        }
    }
}
