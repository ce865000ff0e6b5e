package com.zentelix.android

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope

/**
 * 优惠折扣券: the discount message for a product link, or "" when there is none or the call fails.
 */
fun PostDiscountCoroutine(url: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    answerOnMain(result) { ShoppingApi.checkUrlMessage(url) }
}
