package com.zentelix.android

import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope

/**
 * 商品信息: the price history map of a product link as JSON, or "" when the call fails.
 */
fun HistoryPriceCoroutine(url: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    answerOnMain(result) { Gson().toJson(ShoppingApi.fetchPriceMap(url)) }
}
