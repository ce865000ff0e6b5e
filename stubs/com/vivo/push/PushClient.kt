// Stand-in for the Vivo push SDK's client: no Vivo push service exists here. One client per process; it records
// initialize/turnOnPush calls; whether push is supported is settable (supported by default).
package com.vivo.push

import android.content.Context

class PushClient private constructor() {
    var isSupport = true
    var initializeCount = 0
    val turnOnListeners = mutableListOf<IPushActionListener>()

    fun initialize() {
        initializeCount++
    }

    /**
     * Only stores the listener; unlike the Vivo SDK, onStateChanged is never called.
     */
    fun turnOnPush(listener: IPushActionListener) {
        turnOnListeners.add(listener)
    }

    companion object {
        private var client: PushClient? = null

        @JvmStatic
        fun getInstance(context: Context): PushClient = client ?: PushClient().also { client = it }

        /** Forgets the client, so the next getInstance starts from the defaults. */
        fun reset() {
            client = null
        }
    }
}
