package com.zentelix.android

import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 商品信息: the price history map of a product link as JSON, or "" when the call fails.
 */
fun HistoryPriceCoroutine(url: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    val json = try {
        Gson().toJson(ShoppingApi.fetchPriceMap(url))
    } catch (e: Exception) {
        AppLogger.log("$e")
        ""
    }
    withContext(Dispatchers.Main) { result.success(json) }
}
