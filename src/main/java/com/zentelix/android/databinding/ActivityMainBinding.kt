/*
 * Wraps an inflated activity_main root as a data binding; bind constructs it around the view and
 * looks up no child views.
 */
package com.zentelix.android.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/** Binding of layout/activity_main, as the binding compiler writes it. */
class ActivityMainBinding(root: View) : ViewDataBinding(root) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityMainBinding(view)
    }
}
