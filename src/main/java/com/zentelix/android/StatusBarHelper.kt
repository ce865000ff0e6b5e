/*
 * Reads and sets the light status-bar flag on an activity's decor view.
 */
package com.zentelix.android

import android.app.Activity
import android.os.Build
import android.view.View

/**
 * Light status bar: dark icons on a light bar, from Marshmallow on.
 */
object StatusBarHelper {
    /**
     * Below Marshmallow this is always false.
     */
    fun isLightStatusBar(activity: Activity): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0

    fun applyTheme(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            // OR keeps the other visibility flags; below Marshmallow nothing changes.
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
