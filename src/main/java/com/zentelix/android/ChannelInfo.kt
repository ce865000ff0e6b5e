/*
 * Reads the channel from the application's meta-data afresh on every call.
 */
package com.zentelix.android

import android.content.pm.PackageManager
import com.zentelix.android.app.MyApplication

/**
 * The distribution channel: the manifest meta-data UMENG_CHANNEL, or "" when it is missing.
 */
object ChannelInfo {
    fun getChannel(): String {
        val context = MyApplication.instance
        return try {
            // getString gives null when the key is missing or holds a non-String value such as a
            // number, and both cases end as "".
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString("UMENG_CHANNEL") ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
