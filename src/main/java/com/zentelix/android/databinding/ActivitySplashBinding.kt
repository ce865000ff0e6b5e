/*
 * Binds an inflated activity_splash root, looking up ivGuide and flContainer once when bind
 * constructs it. Both properties are non-null, so a layout missing either id makes bind throw a
 * NullPointerException right there rather than later.
 */
package com.zentelix.android.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import com.zentelix.android.R

/** Binding of layout/activity_splash, as the binding compiler writes it. */
class ActivitySplashBinding(root: View) : ViewDataBinding(root) {
    val ivGuide: ImageView = root.findViewById(R.id.ivGuide)
    val flContainer: FrameLayout = root.findViewById(R.id.flContainer)

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivitySplashBinding(view)
    }
}
