/*
 * Binds an inflated fragment_product_history root and looks up the title view once at
 * construction; a layout without that id makes bind throw, since the property is non-null.
 */
package com.zentelix.android.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import com.zentelix.android.R

/** Binding of layout/fragment_product_history, as the binding compiler writes it. */
class FragmentProductHistoryBinding(root: View) : ViewDataBinding(root) {
    val title: View = root.findViewById(R.id.title)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentProductHistoryBinding(view)
    }
}
