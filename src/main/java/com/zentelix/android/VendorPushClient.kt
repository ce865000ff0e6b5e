/*
 * Keeps a push vendor's token and status listeners, readable by other code but set only through
 * the with-methods, which return this so calls chain; VivoPushClient adds nothing to it.
 * PushStateHolder is the shared state: a token and vendor parked there before any listener
 * registers are handed over and then reset to empty and NONE.
 */
package com.zentelix.android

import android.content.Context

open class VendorPushClient(var context: Context) : PushHandle {
    var tokenListener: ResultCallback? = null
        private set
    var listener: StatusListener? = null
        private set

    /**
     * Replaces any earlier listener; a token stored before registration goes only to the first
     * listener that registers after it, because it is cleared once delivered.
     */
    override fun withTokenListener(tokenListener: ResultCallback): PushHandle {
        this.tokenListener = tokenListener;
        if (PushStateHolder.vendor != PushRegistry.Vendor.NONE) {
            // 有待分发的 token 时立即回调，随后清空
            tokenListener.onResult(PushStateHolder.token, PushStateHolder.vendor)
            PushStateHolder.token = ""
            PushStateHolder.vendor = PushRegistry.Vendor.NONE
        }
        return this
    }

    override fun withStatusListener(listener: StatusListener): PushHandle {
        this.listener = listener;
        return this;
    }

}
