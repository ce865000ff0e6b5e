/*
 * Checks for the JD app, builds a deep-link Intent around the link, and reports each outcome as a
 * code on the activity's UI thread.
 */
package com.zentelix.android

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import org.json.JSONObject

/**
 * Opens a JD link in the JD app. Each step is reported through OpenAppResultRunnable on the UI thread: 1 while
 * loading, 0 when the JD app took the link, 2 when it refused the link, 3 when the JD app is not installed.
 */
object OpenAppAction {
    const val tag = "OpenAppAction"
    private const val JD_PACKAGE = "com.jingdong.app.mall"

    var loadingDialog: Dialog? = null

    fun openApp(activity: Activity, url: String) {
        val target = OpenAppTarget(activity, url)
        // Codes are posted in the order they are reported, so 1 always reaches the UI before the
        // final 0, 2 or 3.
        report(target, 1)
        if (!PackageUtil.isInstalled(activity, JD_PACKAGE)) {
            report(target, 3)
            return
        }
        val params = JSONObject().put("category", "jump").put("des", "getCoupon").put("url", url)
        // The link travels inside a JSON params value, which is URL-encoded into the deep link's
        // query.
        val intent = Intent(Intent.ACTION_VIEW,
            Uri.parse("openapp.jdmobile://virtual?params=" + Uri.encode(params.toString())))
        // setPackage limits the intent to the JD app. If that app has no activity for it,
        // startActivity throws and code 2 is reported.
        intent.setPackage(JD_PACKAGE)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            activity.startActivity(intent)
            report(target, 0)
        } catch (e: Exception) {
            report(target, 2)
        }
    }

    private fun report(target: OpenAppTarget, code: Int) {
        target.activity.runOnUiThread(OpenAppResultRunnable(target, code))
    }
}
