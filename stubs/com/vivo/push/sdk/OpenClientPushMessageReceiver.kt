// Stand-in for the Vivo push SDK's receiver base: the SDK calls onReceiveRegId with the registration id and
// onNotificationMessageClicked on clicks; the broadcasts themselves carry nothing the app reads.
package com.vivo.push.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vivo.push.model.UPSNotificationMessage

abstract class OpenClientPushMessageReceiver : BroadcastReceiver() {
    open fun onNotificationMessageClicked(context: Context?, message: UPSNotificationMessage?) {}

    open fun onReceiveRegId(context: Context?, regId: String?) {}

    /**
     * Empty, unlike the Vivo SDK: broadcasts never reach these callbacks.
     */
    override fun onReceive(context: Context?, intent: Intent?) {}
}
