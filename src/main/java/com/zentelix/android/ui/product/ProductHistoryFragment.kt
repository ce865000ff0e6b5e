/*
 * Shows a product price-history screen: it inflates a data-bound layout, sets a fixed title and a
 * back action on the header, and themes the status bar of the host activity. The binding is
 * created in onCreateView and released in onDestroy.
 */
package com.zentelix.android.ui.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.zentelix.android.ProductBackListener
import com.zentelix.android.R
import com.zentelix.android.StatusBarHelper
import com.zentelix.android.app.base.BaseFragment
import com.zentelix.android.databinding.FragmentProductHistoryBinding

class ProductHistoryFragment : BaseFragment() {
    private lateinit var binding: FragmentProductHistoryBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_product_history,container,false
        )
        binding.title.findViewById<TextView>(R.id.mTitle).setText("商品历史价格")
        // The back listener gets this fragment, so it can act on the fragment that owns the
        // header.
        binding.title.findViewById<ImageView>(R.id.mBack).setOnClickListener(ProductBackListener(this))

        // Theming is skipped when no container activity is available.
        getContainerActivity()?.let {
            StatusBarHelper.applyTheme(it)
        }
        return binding.root
    }

    override fun onDestroy() {
        binding.unbind()
        super.onDestroy()
    }
}
