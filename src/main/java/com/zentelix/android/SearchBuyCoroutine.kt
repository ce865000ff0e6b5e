package com.zentelix.android

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope

/**
 * 获取搜索返利数据: the shop search's item list as JSON, or "" when it fails.
 */
fun SearchBuyCoroutine(page: Int, title: String, size: Int, order: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    answerOnMain(result) { ShoppingApi.searchProductsJson(page, title, size, order) }
}
