/*
 * Receives data messages from the heytap push SDK through DataMessageCallbackService, lets the
 * base class process each one first, then hands the message content, which may be null, to
 * PushMessageDispatcher with the context.
 */
package com.calsavik.pushlibrary.channel.oppo

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import com.zentelix.android.PushMessageDispatcher

class OppoPushMessageService : DataMessageCallbackService() {

    override fun processMessage(context: Context?, message: DataMessage?) {
        super.processMessage(context, message)
        PushMessageDispatcher.dispatch(context,message?.content)
    }
}
