package com.zentelix.android

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 拉取热榜: a page of the price-drop list as JSON (ShoppingApi answers "" on failure).
 */
fun PostMMTopNumCoroutine(page: Int, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    val json = ShoppingApi.fetchTopNumbers(page)
    withContext(Dispatchers.Main) { result.success(json) }
}
