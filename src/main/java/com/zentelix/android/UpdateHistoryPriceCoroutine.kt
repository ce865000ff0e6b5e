package com.zentelix.android

import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 记录历史价格: fetches the price history of a product link anew and answers it as JSON, or "" when the
 * call fails.
 */
fun UpdateHistoryPriceCoroutine(url: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    val json = try {
        Gson().toJson(ShoppingApi.fetchPriceMap(url))
    } catch (e: Exception) {
        AppLogger.log("$e")
        ""
    }
    withContext(Dispatchers.Main) { result.success(json) }
}
