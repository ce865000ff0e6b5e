/*
 * The container is set by a call to attachContainerActivity, not taken from the fragment's own
 * activity; until then the back and animation methods do nothing. The four onFragment hooks are
 * empty for subclasses to override.
 */
package com.zentelix.android.app.base

import androidx.fragment.app.Fragment
import com.zentelix.android.ActivityAnimator
import com.zentelix.android.app.ContainerActivity

/**
 * A page shown by ContainerActivity, which hands on its back presses and lifecycle to it.
 */
open class BaseFragment : Fragment() {
    private var containerActivity: ContainerActivity? = null

    fun attachContainerActivity(activity: ContainerActivity) {
        containerActivity = activity
    }

    fun getContainerActivity(): ContainerActivity? = containerActivity

    /** Closes the container with the default exit animation. */
    open fun presentDefaultAnim() {
        containerActivity?.let {
            // Finishes through finishSuper rather than finish, then plays the slide-out on that
            // activity.
            it.finishSuper()
            ActivityAnimator.playSlideOut(it)
        }
    }

    open fun onBackPressed() {
        containerActivity?.finish()
    }

    open fun onFragmentPause() {}

    open fun onFragmentResume() {}

    open fun onFragmentStart() {}

    open fun onFragmentStop() {}
}
