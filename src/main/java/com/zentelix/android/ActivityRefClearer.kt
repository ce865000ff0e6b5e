/*
 * Runnable that re-runs GaManager.bindActivity for the given activity, then drops GaManager's
 * pending activity reference.
 */
package com.zentelix.android

import android.app.Activity

class ActivityRefClearer(val activity: Activity) : Runnable {
    override fun run() {
        GaManager.bindActivity(activity)
        // 清空 activityRef
        GaManager.activityRef?.clear()
        GaManager.activityRef = null
    }
}
