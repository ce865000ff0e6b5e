// Stand-in for the Alibaba Baichuan trade SDK: no Taobao app is installed here, so a page can't open natively. A
// page with a WebView given loads into that WebView as its mobile web page; without one, the trade callback is told
// that it failed.
package com.alibaba.baichuan.android.trade

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams

object AlibcTrade {
    const val NATIVE_OPEN_FAILED = -1

    /**
     * Ignores the activity, biz code, show, taoke and track params, which the Baichuan SDK uses to
     * choose how the page opens.
     */
    fun openByBizCode(
        activity: Activity, page: AlibcDetailPage, webView: WebView?, webViewClient: WebViewClient,
        webChromeClient: WebChromeClient, bizCode: String, showParams: AlibcShowParams,
        taokeParams: AlibcTaokeParams, trackParams: Map<String, String>, callback: AlibcTradeCallback
    ): Int = open(page.url, webView, webViewClient, webChromeClient, callback)

    fun openByUrl(
        activity: Activity, identity: String, url: String, webView: WebView?, webViewClient: WebViewClient,
        webChromeClient: WebChromeClient, showParams: AlibcShowParams, taokeParams: AlibcTaokeParams,
        trackParams: Map<String, String>, callback: AlibcTradeCallback
    ): Int = open(url, webView, webViewClient, webChromeClient, callback)

    private fun open(url: String, webView: WebView?, client: WebViewClient, chrome: WebChromeClient,
                     callback: AlibcTradeCallback): Int {
        if (webView == null) {
            callback.onFailure(NATIVE_OPEN_FAILED, "Taobao app not installed")
            return NATIVE_OPEN_FAILED
        }
        webView.webViewClient = client
        webView.webChromeClient = chrome
        webView.loadUrl(url)
        return 0
    }
}
