/*
 * Declares one entry per native page, each named after its page url and taking the same four
 * arguments, so a router can reach any page the same way.
 */
package com.zentelix.android

import android.content.Context

/**
 * The native pages that the Flutter side opens through flutter_boost's router, each by its page url.
 */
interface RouteHandler {
    /**
     * Arguments: the context to open from, the page url, the page's parameters (null when there
     * are none) and the request code.
     */
    fun common_web_fragment(context: Context, url: String, map: Map<String, Any>?, requestCode: Int)
    fun goto_appstore(context: Context, url: String, map: Map<String, Any>?, requestCode: Int)
    fun jd_buy_page(context: Context, url: String, map: Map<String, Any>?, requestCode: Int)
    fun main_page(context: Context, url: String, map: Map<String, Any>?, requestCode: Int)
    fun open_mt_redbag(context: Context, url: String, map: Map<String, Any>?, requestCode: Int)
    fun other_shop(context: Context, url: String, map: Map<String, Any>?, requestCode: Int)
    fun pdd_buy_page(context: Context, url: String, map: Map<String, Any>?, requestCode: Int)
    fun product_history_page(context: Context, url: String, map: Map<String, Any>?, requestCode: Int)
    fun splash_activity(context: Context, url: String, map: Map<String, Any>?, requestCode: Int)
    fun system_share(context: Context, url: String, map: Map<String, Any>?, requestCode: Int)
    fun tbk_buy_page(context: Context, url: String, map: Map<String, Any>?, requestCode: Int)
}
