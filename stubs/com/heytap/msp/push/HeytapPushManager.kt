// Stand-in for the Heytap (OPPO) push SDK's manager: no OPPO push service exists here. It records what the app
// set up and registered; whether push is supported is settable (supported by default).
package com.heytap.msp.push

import android.content.Context
import com.heytap.msp.push.callback.ICallBackResultService

object HeytapPushManager {
    class Registration(val appKey: String, val appSecret: String, val callback: ICallBackResultService)

    var supportPush = true
    var initCount = 0
    val registrations = mutableListOf<Registration>()

    fun init(context: Context, debug: Boolean) {
        initCount++
    }

    fun isSupportPush(): Boolean = supportPush

    /**
     * Only stores the callback; unlike the Heytap SDK, onRegister is never called.
     */
    fun register(context: Context, appKey: String, appSecret: String, callback: ICallBackResultService) {
        registrations.add(Registration(appKey, appSecret, callback))
    }
}
