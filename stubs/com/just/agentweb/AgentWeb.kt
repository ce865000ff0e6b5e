// Working replacement for the AgentWeb library (com.just.agentweb): a real android.webkit.WebView placed into the
// given parent, with the given clients, settings, progress indicator and open-other-page policy. Only what the app
// calls is here.
package com.just.agentweb

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

class AgentWeb private constructor(val webCreator: WebCreator) {

    val webLifeCycle = WebLifeCycle(webCreator.webView)
    val jsAccessEntrace = JsAccessEntrace(webCreator.webView)

    enum class SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    /** The builder chain: everything is collected, then createAgentWeb() builds the WebView into the parent. */
    class AgentBuilder internal constructor(private val fragment: Fragment) {
        private var parent: ViewGroup? = null
        private var layoutParams: ViewGroup.LayoutParams? = null
        private var indicatorColor: Int? = null
        private var chromeClient: WebChromeClient? = null
        private var viewClient: WebViewClient? = null
        private var settings: AbsAgentWebSettings? = null
        private var securityType = SecurityType.DEFAULT_CHECK
        private var openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK
        private var interceptUnknownUrl = false

        fun setAgentWebParent(parent: ViewGroup?, layoutParams: ViewGroup.LayoutParams) = apply {
            this.parent = parent
            this.layoutParams = layoutParams
        }

        fun useDefaultIndicator(color: Int) = apply { indicatorColor = color }
        fun setWebChromeClient(client: WebChromeClient) = apply { chromeClient = client }
        fun setWebViewClient(client: WebViewClient) = apply { viewClient = client }
        fun setAgentWebWebSettings(settings: AbsAgentWebSettings) = apply { this.settings = settings }
        fun setSecurityType(type: SecurityType) = apply { securityType = type }
        fun setOpenOtherPageWays(ways: DefaultWebClient.OpenOtherPageWays) = apply { openOtherPageWays = ways }
        fun interceptUnkownUrl() = apply { interceptUnknownUrl = true }

        fun createAgentWeb(): PreAgentWeb {
            val context = fragment.requireActivity()
            val webView = WebView(context)
            (settings ?: AbsAgentWebSettings()).toSetting(webView)
            if (securityType == SecurityType.STRICT_CHECK) {
                webView.settings.allowFileAccessFromFileURLs = false
                webView.settings.allowUniversalAccessFromFileURLs = false
            }
            val client = viewClient ?: WebViewClient()
            client.openOtherPageWays = openOtherPageWays
            client.interceptUnknownUrl = interceptUnknownUrl
            webView.webViewClient = client
            val chrome = chromeClient ?: WebChromeClient()
            val container = parent!!
            // AgentWeb puts its indicator and WebView in a frame of their own; here both go
            // straight into the parent, bar first, so how they line up is up to the parent's
            // layout.
            indicatorColor?.let { color ->
                val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                bar.progressTintList = android.content.res.ColorStateList.valueOf(color)
                bar.max = 100
                container.addView(bar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6))
                chrome.indicator = bar
            }
            webView.webChromeClient = chrome
            container.addView(webView, layoutParams)
            return PreAgentWeb(AgentWeb(WebCreator(webView)))
        }
    }

    class PreAgentWeb internal constructor(private val agentWeb: AgentWeb) {
        fun ready() = this

        /** Loads [url] into the WebView; with no url nothing is loaded. */
        fun go(url: String?): AgentWeb {
            if (!url.isNullOrBlank()) {
                agentWeb.webCreator.webView.loadUrl(url)
            }
            return agentWeb
        }
    }

    companion object {
        fun with(fragment: Fragment) = AgentBuilder(fragment)
    }
}

class WebCreator internal constructor(val webView: WebView)

/** Forwards the page's lifecycle to its WebView. */
class WebLifeCycle internal constructor(private val webView: WebView) {
    /**
     * Pauses only this WebView; AgentWeb's own onPause also calls pauseTimers, and its onResume
     * calls resumeTimers.
     */
    fun onPause() = webView.onPause()
    fun onResume() = webView.onResume()
    fun onDestroy() {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }
}

/** Runs script in the page. */
class JsAccessEntrace internal constructor(private val webView: WebView) {
    fun callJs(js: String) {
        webView.evaluateJavascript(js, null)
    }
}
