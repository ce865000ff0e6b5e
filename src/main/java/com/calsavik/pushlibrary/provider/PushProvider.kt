/*
 * Initializes one vendor push SDK when the app's content provider is created, chosen by the
 * channel that ChannelInfo reports. The oppo channel is handled first and never looks at installed
 * packages. The huawei, xiaomi and vivo channels register only when the matching vendor service
 * package is found among installed packages. Keys and ids come from the application's manifest
 * meta-data through getMetaString and getMetaInt, and registration is passed to PushRegistry. The
 * provider serves no data: every query and mutation method returns null or -1.
 */
package com.calsavik.pushlibrary.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.util.Log
import com.heytap.msp.push.HeytapPushManager
import com.vivo.push.PushClient
import com.zentelix.android.ChannelInfo
import com.zentelix.android.PushRegistry

/**
 * 通过ContentProvider在应用启动时按渠道初始化并注册厂商推送
 */

class PushProvider : ContentProvider() {
    val xiaomiPackage = "com.xiaomi.xmsf"
    val huaweiPackage = "com.huawei.hwid"
    var vivoPackage = "com.vivo.pushservice"


    /**
     * Reads a string from the application's meta-data bundle; any exception, including one from a
     * missing meta-data bundle, yields null.
     */
    fun getMetaString(context: Context, key: String): String? {
        return try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData.getString(key)
        } catch (e: Exception) {
            null
        }

    }

    /**
     * Works like getMetaString, but Bundle.getInt gives 0 for a missing key, so an absent entry
     * returns 0 rather than null.
     */
    fun getMetaInt(context: Context, key: String): Int? {
        return try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData.getInt(key)
        } catch (e: Exception) {
            null
        }

    }

    override fun onCreate(): Boolean {
        // Without a context nothing can be initialized, so the error is logged and creation
        // returns false.
        val context = context ?: Log.e("push", "init error").let { return false }
        if (ChannelInfo.getChannel() == "oppo") {
            HeytapPushManager.init(context, true)
            if (HeytapPushManager.isSupportPush()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The word oppo is removed from the stored value, so oppoABC becomes ABC; a
                    // null or blank result skips registration.
                    val oppoKey = getMetaString(context, "oppo_key")?.replace("oppo", "")
                    val oppoSecret = getMetaString(context, "oppo_secret")?.replace("oppo", "")
                    if (oppoKey != null && !oppoKey.isBlank() && oppoSecret != null && !oppoSecret.isBlank()
                    ) {
                        PushRegistry.registerOppo(context, oppoKey, oppoSecret)
                    }
                }
            }
            return false
        }
            // The first installed package that matches both a vendor package and the current
            // channel decides the registration and ends the loop with a return.
            for (info in context.packageManager.getInstalledPackages(0)) {
                val packageName = info.packageName
                //根据不同品牌，按照需求注册相应的pushSDk
                if (packageName == huaweiPackage && ChannelInfo.getChannel() == "huawei") {
                    PushRegistry.registerHuawei(context)
                    return false
                } else if (packageName == xiaomiPackage && ChannelInfo.getChannel() == "xiaomi") {
                    var miAppId = getMetaString(context, "XIAO_MI_ID")
                    val miAppKey = getMetaString(context, "XIAO_MI_KEY")
                        // As with the oppo keys, the vendor word is removed from both id and key,
                        // and registration needs both to be non-blank.
                        miAppId = miAppId?.replace("xiaomi", "")
                    if (miAppKey != null) {
                        val key = miAppKey.replace("xiaomi", "")
                        if (miAppId != null && !miAppId.isBlank() && !key.isBlank()) {
                            PushRegistry.registerMi(context, miAppId, key)
                        }
                    }
                    return false
                } else if (packageName == vivoPackage && ChannelInfo.getChannel() == "vivo") {
                    val pushClient = PushClient.getInstance(context)
                    if (pushClient.isSupport) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val vivoKey = getMetaString(context, "com.vivo.push.api_key")
                            // The app id is read from meta-data as an integer and converted to a
                            // string for PushRegistry.registerVivo.
                            val vivoId = getMetaInt(context, "com.vivo.push.app_id")?.toString()
                            if (vivoId != null && !vivoId.isBlank() && vivoKey != null && !vivoKey.isBlank()
                            ) {
                                PushRegistry.registerVivo(context, vivoKey, vivoId)
                            }
                        }
                    }
                    return false
                }
        }

        return false
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return -1
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return -1
    }
}
