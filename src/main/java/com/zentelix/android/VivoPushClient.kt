package com.zentelix.android

import android.content.Context

/**
 * The Vivo push handler; VivoCoreReceiver passes its token listener (`callback`) the registration id.
 */
class VivoPushClient(var context: Context) : PushHandle {
    var callback: ResultCallback? = null
        private set
    var listener: StatusListener? = null
        private set

    /**
     * A token stored before a listener was set is delivered to it once, then cleared.
     */
    override fun withTokenListener(tokenListener: ResultCallback): PushHandle {
        this.callback = tokenListener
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
