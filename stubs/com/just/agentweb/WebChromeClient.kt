// Working replacement for AgentWeb's WebChromeClient: moves the default progress indicator, if there is one.
package com.just.agentweb

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar

open class WebChromeClient : android.webkit.WebChromeClient() {
    internal var indicator: ProgressBar? = null

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        indicator?.let {
            it.progress = newProgress
            it.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
        }
    }
}
