package com.zentelix.android

import android.content.Context

/**
 * The Meizu push handler, holding the app id and key it was registered with.
 */
class MeizuPushClient(var context: Context, val appId: String, val appKey: String) : PushHandle {
    var tokenListener: ResultCallback? = null
        private set
    var listener: StatusListener? = null
        private set

    /**
     * A token stored before a listener was set is delivered to it once, then cleared.
     */
    override fun withTokenListener(tokenListener: ResultCallback): PushHandle {
        this.tokenListener = tokenListener
        if (LoginStateHolder.state != PushRegistry.Vendor.NONE) {
            tokenListener.onResult(LoginStateHolder.token, LoginStateHolder.state)
            LoginStateHolder.token = ""
            LoginStateHolder.state = PushRegistry.Vendor.NONE
        }
        return this
    }

    override fun withStatusListener(listener: StatusListener): PushHandle {
        this.listener = listener
        return this
    }
}
