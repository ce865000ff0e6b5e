// Stand-in for the Heytap (OPPO) push SDK's service that receives data messages: the SDK calls processMessage
// with each message; nothing is bound.
package com.heytap.msp.push.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.heytap.msp.push.mode.DataMessage

open class DataMessageCallbackService : Service() {
    open fun processMessage(context: Context?, message: DataMessage?) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
