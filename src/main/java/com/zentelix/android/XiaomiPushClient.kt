/*
 * Plays the same role as VendorPushClient but on its own: listeners sit in private fields exposed
 * as read-only properties, and the with-methods return this for chaining. Registering a token
 * listener first drains any token parked in PushStateHolder, then resets it, so only that listener
 * ever receives it.
 */
package com.zentelix.android

import android.content.Context

class XiaomiPushClient(private val context: Context): PushHandle {
    private var listenerField: StatusListener? = null
    private var tokenListenerField: ResultCallback? = null
    override fun withStatusListener(listener: StatusListener): PushHandle {
        listenerField = listener
        return this
    }

    override fun withTokenListener(tokenListener: ResultCallback): PushHandle {
        tokenListenerField = tokenListener
        // 有待处理的 Token 状态时立即回调，然后重置
        if (PushStateHolder.vendor != PushRegistry.Vendor.NONE) {
            tokenListener.onResult(PushStateHolder.token, PushStateHolder.vendor)
            PushStateHolder.token = ""
            PushStateHolder.vendor = PushRegistry.Vendor.NONE
        }

        return this
    }

    val listener: StatusListener?
        get() = listenerField
    val tokenListener: ResultCallback?
        get() = tokenListenerField
}
