package com.zentelix.android

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 比价详情: the product with its mall list as JSON (ShoppingApi answers "" or the HTTP message on failure).
 */
fun PostComparableDetailCoroutine(id: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    val json = ShoppingApi.fetchComparableProduct(id)
    withContext(Dispatchers.Main) { result.success(json) }
}
