/*
 * Checks that a fragment and its host activity are still alive before UI work.
 */
package com.zentelix.android

import androidx.fragment.app.Fragment

object DeviceUtils {
    /** True while the fragment is added to a host that is neither finishing nor destroyed. */
    fun isFragmentAlive(fragment: Fragment): Boolean {
        // A fragment with no host activity is not attached, so the check returns false at once.
        val activity = fragment.activity ?: return false
        return fragment.isAdded && !fragment.isRemoving && !fragment.isDetached
                && !activity.isFinishing && !activity.isDestroyed
    }
}
