/*
 * Handles a pushed message once this activity opens. The "body" extra is unescaped into JSON, then
 * the target activity name and the "data" argument are read from it and passed to ActivityRouter.
 * Any failure in parsing or routing starts MainActivity in a new task instead. Both paths finish
 * this activity.
 */
package com.zentelix.android.push

import android.content.Intent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.UmengNotifyClickActivity
import com.zentelix.android.ActivityRouter
import com.zentelix.android.AppLogger
import com.zentelix.android.NotificationClickHandler
import com.zentelix.android.PushMessageHandler
import com.zentelix.android.ui.MainActivity
import org.json.JSONObject

/**
 *  desc： 友盟推送通知点击后打开的页面，解析消息内容并跳转到对应页面
 */
class PushActivity : UmengNotifyClickActivity() {

    /**
     * These are single shared instances, created when the companion is first touched. Nothing in
     * this class uses them itself.
     */
    companion object {
        val notificationClickHandler: UmengNotificationClickHandler = NotificationClickHandler()
        val messageHandler: UmengMessageHandler = PushMessageHandler()
    }

    override fun onMessage(intent: Intent?) {
        super.onMessage(intent)
        val sb = intent?.getStringExtra("body")
        try {
            //还原消息中被转义的引号和大括号
            var rbody: String? = sb?.replace("\\\"", "\"")
            // Traced: "extra":"{\"data\":\"x\"}" becomes "extra":"{"data":"x"}", then
            // "extra":{"data":"x"}", then "extra":{"data":"x"}, so nested objects parse as objects
            // rather than strings.
            rbody = rbody?.replace("\"{", "{")
            rbody = rbody?.replace("}\"", "}")
            AppLogger.log("u-push","thirdparty rbody："+ rbody)
            val jsonObj = JSONObject(rbody)
            // If there is no "body" object, the call on the next line throws, and the catch opens
            // MainActivity.
            val body = jsonObj.optJSONObject("body")
            var activity = body.optString("activity") ?: ""
            val extra = jsonObj.optJSONObject("extra")
            val arg = extra?.optString("data")
            // Only the part after the last dot is kept, so "a.b.DetailActivity" routes as
            // "DetailActivity".
            if (activity.contains(".")) {
                activity = activity.substring((activity.lastIndexOf(".") + 1), activity.length)

            }
            ActivityRouter.navigate(this, activity, arg)
            finish()
        } catch (e: Exception) {
            this.intent = Intent(this, MainActivity::class.java)
            this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this.intent)
            finish()
        }

    }
}
