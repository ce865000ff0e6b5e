/*
 * Only fragments held directly by the activity's support manager are changed, not their child
 * fragments. INVISIBLE keeps their layout space, and fragments without a view are skipped.
 */
package com.zentelix.android

import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * Shows or hides the views of the fragments an activity hosts.
 */
object FragmentVisibilityHelper {
    fun setVisible(activity: FragmentActivity, visible: Boolean) {
        for (fragment in activity.supportFragmentManager.fragments) {
            fragment.view?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }
}
