// Stand-in for the Xiaomi push SDK's client: no Xiaomi push service exists here. It records each registerPush
// call's app id and key.
package com.xiaomi.mipush.sdk

import android.content.Context

object MiPushClient {
    val registrations = mutableListOf<Pair<String, String>>()

    @JvmStatic
    fun registerPush(context: Context, appId: String, appKey: String) {
        registrations.add(appId to appKey)
    }
}
