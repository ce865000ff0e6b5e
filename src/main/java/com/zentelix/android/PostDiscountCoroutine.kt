package com.zentelix.android

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 优惠折扣券: the discount message for a product link, or "" when there is none or the call fails.
 */
fun PostDiscountCoroutine(url: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    val message = try {
        ShoppingApi.checkUrlMessage(url)
    } catch (e: Exception) {
        AppLogger.log("$e")
        ""
    }
    withContext(Dispatchers.Main) { result.success(message) }
}
