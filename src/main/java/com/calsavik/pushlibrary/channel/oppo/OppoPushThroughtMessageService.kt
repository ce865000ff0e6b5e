/*
 * Receives data messages through the heytap SDK's CompatibleDataMessageCallbackService, calls the
 * base processing first, then passes the message content, which may be null, together with the
 * context to PushMessageDispatcher.dispatch.
 */
package com.calsavik.pushlibrary.channel.oppo

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService
import com.zentelix.android.PushMessageDispatcher

class OppoPushThroughtMessageService : CompatibleDataMessageCallbackService() {
    override fun processMessage(context: Context?, message: DataMessage?) {
        super.processMessage(context, message)
        PushMessageDispatcher.dispatch(context,message?.content)
    }

}
