/*
 * Extends AgentWeb's settings hook to change two WebView settings.
 */
package com.zentelix.android

import android.webkit.WebSettings
import android.webkit.WebView
import com.just.agentweb.AbsAgentWebSettings

/**
 * The web page's settings: AgentWeb's defaults, plus pages that mix http content into https, and windows opened by
 * script.
 */
class CustomWebSettings : AbsAgentWebSettings() {
    override fun toSetting(webView: WebView): AbsAgentWebSettings {
        // super runs first, so its defaults are applied before these two overrides and don't reset
        // them.
        super.toSetting(webView)
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        return this
    }
}
