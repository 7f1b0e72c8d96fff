/*
 * The SDK's log, written to android.util.Log under one tag.
 */
package com.eltenix.analytics.internal.logger

import android.util.Log

/**
 * Every level writes under the same tag "Analytics", so one logcat filter shows all SDK messages;
 * pass null as the throwable when there is none.
 */
object Logger {
    private const val TAG = "Analytics"

    fun error(message: String, throwable: Throwable?) {
        Log.e(TAG, message, throwable)
    }

    fun warning(message: String, throwable: Throwable?) {
        Log.w(TAG, message, throwable)
    }

    fun info(message: String, throwable: Throwable?) {
        Log.i(TAG, message, throwable)
    }

    fun debug(message: String, throwable: Throwable?) {
        Log.d(TAG, message, throwable)
    }
}
