/*
 * Runnable that leaves the splash screen for the main screen, setting MainActivity's pending
 * checks first.
 */
package com.zentelix.android

import android.app.Activity
import android.content.Intent
import com.zentelix.android.ui.MainActivity

/**
 * Ends the splash: opens the main screen, which then checks the clipboard and, when the guide was never recorded as
 * seen, dismisses it.
 */
class SplashTimeoutTask(private val activity: Activity) : Runnable {
    override fun run() {
        // A splash already finishing opens nothing.
        if (activity.isFinishing) return
        MainActivity.clipboardCheckPending = true
        // True unless "first_guide_page" was stored as true; a missing key counts as false.
        MainActivity.guideCheckPending = !PreferenceHelper.getBoolean(PreferencesHolder.instance, "first_guide_page", false)
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
