// Stand-in for the Xiaomi push SDK's receiver base: the SDK calls these methods with command results and
// messages; the broadcasts themselves carry nothing the app reads.
package com.xiaomi.mipush.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class PushMessageReceiver : BroadcastReceiver() {
    open fun onCommandResult(context: Context, message: MiPushCommandMessage?) {}

    open fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {}

    open fun onNotificationMessageClicked(context: Context, message: MiPushMessage?) {}

    open fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {}

    open fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage?) {}

    open fun onRequirePermissions(context: Context?, permissions: Array<out String>?) {}

    /**
     * Empty, unlike the Xiaomi SDK: a broadcast never reaches the methods above.
     */
    override fun onReceive(context: Context?, intent: Intent?) {}
}
