// Stand-in for the Umeng push SDK's notification-click activity: when a notification opens it, the message
// intent (JSON in the "body" extra) is handed to onMessage.
package com.umeng.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle

open class UmengNotifyClickActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onMessage(intent)
    }

    open fun onMessage(intent: Intent?) {}
}
