// Working replacement for AgentWeb's settings base: the defaults a page needs (script, DOM storage, fitting the
// screen); subclasses add their own in toSetting.
package com.just.agentweb

import android.webkit.WebSettings
import android.webkit.WebView

open class AbsAgentWebSettings {
    lateinit var webSettings: WebSettings
        private set

    /**
     * AgentWeb's own settings base also sets caching, zoom and text encoding.
     */
    open fun toSetting(webView: WebView): AbsAgentWebSettings {
        webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        return this
    }
}
