/*
 * Holds one BaseWebFragment and, on a click from any view, calls its playDefaultAnimation.
 */
package com.zentelix.android

import android.view.View
import com.calsavik.savemoney.webview.base.BaseWebFragment

/**
 * The web page's back button: closes the page with the fragment's default transition.
 */
class WebBackListener(private val fragment: BaseWebFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.playDefaultAnimation()
    }
}
