// Working replacement for AgentWeb's WebViewClient: web links load in place; a link with any other scheme is
// another app's page, opened only when the policy allows it (DERECT) and some app takes it. Unknown links are
// kept from the WebView when interceptUnkownUrl() was set.
package com.just.agentweb

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView

open class WebViewClient : android.webkit.WebViewClient() {
    internal var openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK
    internal var interceptUnknownUrl = false

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        shouldOverrideUrlLoading(view, request?.url?.toString())

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url == null || view == null) return false
        val scheme = Uri.parse(url).scheme?.lowercase()
        if (scheme == "http" || scheme == "https" || scheme == "about" || scheme == "javascript") {
            return false
        }
        if (openOtherPageWays != DefaultWebClient.OpenOtherPageWays.DERECT) {
            return true
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(view.context.packageManager) != null) {
            return try {
                view.context.startActivity(intent)
                true
            } catch (e: Exception) {
                interceptUnknownUrl
            }
        }
        return interceptUnknownUrl
    }
}
