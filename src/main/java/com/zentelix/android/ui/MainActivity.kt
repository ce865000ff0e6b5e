/*
 * The main screen hosts a Flutter page named "main_page" in a fragment. Two companion flags make
 * the next onResume post a delayed clipboard check or guide dismissal. Each flag is cleared as it
 * is consumed, so each task runs once per time the flag is set. The clipboard check shows a dialog
 * only when the clipboard holds a URL and no such dialog is already showing.
 */
package com.zentelix.android.ui

import android.app.Dialog
import android.content.ClipboardManager
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.idlefish.flutterboost.containers.FlutterFragment
import com.zentelix.android.AppCleaner
import com.zentelix.android.AppLogger
import com.zentelix.android.ClipboardCheckTask
import com.zentelix.android.ClipboardDialogHelper
import com.zentelix.android.GaManager
import com.zentelix.android.GuideDismissTask
import com.zentelix.android.MainHandler
import com.zentelix.android.R
import com.zentelix.android.app.base.BaseActivity
import com.zentelix.android.databinding.ActivityMainBinding

class MainActivity : BaseActivity() {

    companion object {
        /**
         * These flags live in the companion, so they are shared by every instance and survive
         * activity recreation within the process.
         */
        var clipboardCheckPending = false
        var guideCheckPending = false
    }

    /**
     * The dialog is kept so that a second one is not stacked over one still on screen.
     */
    var clipboardDialog: Dialog? = null

    fun checkClipboard() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        if (!clipboard.hasPrimaryClip()) return
        // Only the first clip item is read. A missing or non-text item yields an empty string,
        // which cannot match the pattern below.
        var data: String = clipboard.primaryClip?.getItemAt(0)?.text?.toString() ?: ""
        if (clipboardDialog?.isShowing == true) return
        val r = Regex("(http|https):\\/\\/([\\w.]+\\/?)\\S*", RegexOption.IGNORE_CASE)
        if (r.matches(data)) {
            clipboardDialog = ClipboardDialogHelper.showClipboardDialog(this, data)
        }
    }

    override fun onBackPressed() {
        try {
            // Back sends the whole task to the background instead of finishing. Default back
            // handling runs only if that call throws.
            moveTaskToBack(true)
        } catch (e: Throwable) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)

        // commitNow attaches the Flutter fragment synchronously, before onCreate returns.
        supportFragmentManager.beginTransaction().replace(R.id.flutter_fragment, FlutterFragment.NewEngineFragmentBuilder().url("main_page").build<FlutterFragment>()).commitNow()
    }

    override fun onDestroy() {
        try {
            // If clean() throws, super.onDestroy() and GaManager.release() still run.
            AppCleaner.instance().clean()
        } catch (e: Exception) {
            AppLogger.error("main destroy error " + e.toString())
        }
        super.onDestroy()
        GaManager.release()
    }

    override fun onResume() {
        super.onResume()
        if (clipboardCheckPending) {
            clipboardCheckPending = false
            // The clipboard is checked 500 ms after resuming, and the guide task below after 300
            // ms.
            MainHandler.postDelayed(ClipboardCheckTask(this), 500)
        }
        if (guideCheckPending) {
            guideCheckPending = false
            MainHandler.postDelayed(GuideDismissTask, 300)
        }
    }
}
