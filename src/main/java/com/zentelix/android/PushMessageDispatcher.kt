/*
 * Routes OPPO data messages to the app.
 */
package com.zentelix.android

import android.content.Context

/**
 * Passes the content of an OPPO data message to the OPPO handler's status listener, as DeeplinkActivity does with
 * notification payloads.
 */
object PushMessageDispatcher {
    fun dispatch(context: Context?, content: String?) {
        AppLogger.log("push", "data message: $content")
        // Logging comes first, so a message is logged even when no OPPO handler is registered.
        val client = PushStateHolder.handlers[PushRegistry.Vendor.OPPO] as? OppoPushClient ?: return
        // A null context drops the message.
        if (context != null) {
            client.listener?.onStatus(context, content)
        }
    }
}
