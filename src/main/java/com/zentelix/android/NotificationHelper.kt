/*
 * A singleton enum that decides whether the app may show notifications, using the method that
 * matches the device's capabilities. When NotificationSupport.supportsChannels() is true, the
 * app-wide switch must be on and the "alarm" channel must exist with an importance other than
 * NONE. Otherwise, on KITKAT and later, only the app-wide switch from NotificationManagerCompat is
 * consulted. Below that, it asks AppOpsManager through reflection for this app's uid and package.
 * Any reflection failure is printed and yields false.
 */
package com.zentelix.android

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

import com.zentelix.android.app.MyApplication

enum class NotificationHelper {
    INSTANCE;

    // 可能弹通知的渠道
    private var channelId: String = "alarm"

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun isNotificationEnabled(): Boolean {
        val application = MyApplication.instance
        // 按渠道判断：通知开关已打开且渠道重要性不为 NONE
        if (NotificationSupport.supportsChannels()) {
            val flag = NotificationManagerCompat.from(application).areNotificationsEnabled()
            // A switch that is off, or an empty channel id, returns false without querying the
            // NotificationManager.
            if (!flag || TextUtils.isEmpty(channelId)) {
                return false
            }
            val manager =
                application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // getNotificationChannel returns null for a channel that has not been created, and
            // that case counts as disabled.
            return manager.getNotificationChannel(channelId)?.let {
                it.importance != NotificationManager.IMPORTANCE_NONE
            } ?: false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return NotificationManagerCompat.from(application).areNotificationsEnabled()
        }
        // 通过反射调用 AppOpsManager.checkOpNoThrow 检查 OP_POST_NOTIFICATION
        val appOps = application.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val applicationInfo = application.applicationInfo
        val packageName = application.applicationContext.packageName
        val uid = applicationInfo.uid
        return try {
            val appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod = appOpsClass.getMethod(
                "checkOpNoThrow",
                Integer.TYPE,
                Integer.TYPE,
                String::class.java
            )
            val opPostNotificationValue =
                appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
            // For a static field, Field.get ignores its argument, so the value passed here has no
            // effect.
            val value = opPostNotificationValue.get(Integer.TYPE) as Int
            // Only MODE_ALLOWED counts as enabled. Every other mode returned by checkOpNoThrow
            // yields false.
            checkOpNoThrowMethod.invoke(appOps, value, uid, packageName) as Int == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
