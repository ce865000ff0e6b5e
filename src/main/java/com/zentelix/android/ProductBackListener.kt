/*
 * Click handler that finishes the fragment's container activity.
 */
package com.zentelix.android

import android.view.View
import com.zentelix.android.app.base.BaseFragment

/**
 * Closes the screen hosting the fragment, with the fragment's exit animation.
 */
class ProductBackListener(private val fragment: BaseFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Does nothing when the fragment has no container activity.
        fragment.getContainerActivity()?.finish()
    }
}
