/*
 * One Handler on the main looper, created at first use, so posts from any thread run on the main
 * thread.
 */
package com.zentelix.android

import android.os.Handler
import android.os.Looper

/**
 * Posts work to the main thread.
 */
object MainHandler {
    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    /** Drops every task still waiting to run. */
    fun removeAll() {
        // A null token removes every callback and message on this handler, whoever posted it.
        handler.removeCallbacksAndMessages(null)
    }
}
