/*
 * Receives vivo push SDK callbacks through OpenClientPushMessageReceiver. When it is created, it
 * looks up the VIVO handler registered in PushStateHolder.handlers. A registration id later goes
 * either to that handler's token listener or into PushStateHolder's token and vendor fields.
 * Notification clicks are only logged.
 */
package com.calsavik.pushlibrary.channel.vivo

import android.content.Context
import android.util.Log
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import com.zentelix.android.PushStateHolder
import com.zentelix.android.PushRegistry
import com.zentelix.android.VivoPushClient

class VivoCoreReceiver : OpenClientPushMessageReceiver() {

    var pushClient: VivoPushClient? = null

    /**
     * Null when no VIVO handler is registered or the handler is not a VivoPushClient; then
     * onReceiveRegId stores the id in PushStateHolder instead.
     */
    init {
        pushClient = PushStateHolder.handlers[PushRegistry.Vendor.VIVO] as? VivoPushClient
    }

    override fun onNotificationMessageClicked(context: Context?, message: UPSNotificationMessage?) {
        Log.i("HmsCoreService", "")
    }

    override fun onReceiveRegId(context: Context?, regId: String?) {
        // With a token listener, the id goes to it; otherwise the id and the VIVO state are kept in
        // PushStateHolder.
        if (pushClient?.tokenListener!=null) {
            pushClient?.tokenListener?.onResult(regId,PushRegistry.Vendor.VIVO)
        }else{
            PushStateHolder.token = regId
            PushStateHolder.vendor = PushRegistry.Vendor.VIVO
        }
    }
}
