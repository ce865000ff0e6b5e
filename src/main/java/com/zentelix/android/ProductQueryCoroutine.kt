package com.zentelix.android

import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 关键词查询搜索: the found products as JSON, or "" when the search fails.
 */
fun ProductQueryCoroutine(pageNo: Int, pageSize: Int, content: String, source: String, isCoupon: Boolean, sortBy: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    val json = try {
        Gson().toJson(ShoppingApi.searchProducts(pageNo, pageSize, content, source, isCoupon, sortBy))
    } catch (e: Exception) {
        AppLogger.log("$e")
        ""
    }
    withContext(Dispatchers.Main) { result.success(json) }
}
