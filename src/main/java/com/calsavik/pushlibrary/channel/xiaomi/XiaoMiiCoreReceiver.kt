/*
 * Receives Xiaomi push callbacks and turns the result of a register command into a token for the
 * app. The handler registered under the MI vendor key is fetched once, when the receiver is
 * constructed. onReceiveRegisterResult then hands the token to that handler's token listener. When
 * there is no listener, it stores the token with the MI vendor in PushStateHolder instead. The
 * other callbacks only defer to the base class, and the arrival callback also logs the message.
 */
package com.calsavik.pushlibrary.channel.xiaomi

import android.content.Context
import android.util.Log
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.zentelix.android.PushStateHolder
import com.zentelix.android.PushRegistry
import com.zentelix.android.XiaomiPushClient

class XiaoMiiCoreReceiver : PushMessageReceiver() {
    var channel: XiaomiPushClient?
    private val className = XiaoMiiCoreReceiver::class.java.name

    /**
     * Looks up the handler registered under the MI vendor key; channel stays null when none is
     * registered or it is not a XiaomiPushClient.
     */
    init {
        //获取单例注册对象
        channel = PushStateHolder.handlers[PushRegistry.Vendor.MI] as? XiaomiPushClient
    }

    override fun onCommandResult(context: android.content.Context, message: MiPushCommandMessage?) {
        super.onCommandResult(context, message)


    }

    override fun onNotificationMessageArrived(
            context: Context?,
            message: MiPushMessage?
    ) {
        super.onNotificationMessageArrived(context, message)
        // The message is appended through its string form, so a null message is logged as the text
        // null.
        Log.i(className, "onNotificationMessageArrived is called" + message)
    }

    /**
     * 用户点击了手机系统的Notification
     */
    override fun onNotificationMessageClicked(context: android.content.Context, message: MiPushMessage?) {
        super.onNotificationMessageClicked(context, message)
    }

    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        super.onReceivePassThroughMessage(context, message)
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage?) {
        super.onReceiveRegisterResult(context, message)
        // The token stays empty when the result code is non-zero or the command carries no
        // arguments, and that empty token is still delivered below.
        var token = ""
        val data = message?.commandArguments
        // Only the register command is handled; any other command, or a null message, leaves the
        // listener and PushStateHolder untouched.
        if ((message != null) && "register" == message.command) {
            if (message.resultCode.toInt() == 0) {
                if (data != null && data.isNotEmpty()) {
                    token = data[0]
                }
            }
            // With no token listener, the token and vendor are stored in PushStateHolder instead.
            val listener = channel?.tokenListener
            if (listener != null) {
                listener.onResult(token, PushRegistry.Vendor.MI)
            } else {
                PushStateHolder.token = token
                PushStateHolder.vendor = PushRegistry.Vendor.MI
            }
        }
    }

    override fun onRequirePermissions(context: Context?, permissions: Array<out String>?) {
        super.onRequirePermissions(context, permissions)
    }
}
