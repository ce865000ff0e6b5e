package com.zentelix.android

import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope

/**
 * 关键词查询搜索: the found products as JSON, or "" when the search fails.
 */
fun ProductQueryCoroutine(pageNo: Int, pageSize: Int, content: String, source: String, isCoupon: Boolean, sortBy: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    answerOnMain(result) { Gson().toJson(ShoppingApi.searchProducts(pageNo, pageSize, content, source, isCoupon, sortBy)) }
}
