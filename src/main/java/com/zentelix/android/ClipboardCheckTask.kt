/*
 * A Runnable that checks the clipboard later, skipping an activity that is finishing.
 */
package com.zentelix.android

import com.zentelix.android.ui.MainActivity

class ClipboardCheckTask(private val activity: MainActivity) : Runnable {
    override fun run() {
        if (!activity.isFinishing) activity.checkClipboard()
    }
}
