package com.zentelix.android

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 获取商品信息-优惠券链接-协程
 */
class ProductCouponInfoCoroutine(private val itemId: String, private val result: MethodChannel.Result) {

    operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            try {
                var url = "zjzy://ui/tbk_buy?itemId=" + itemId
                result.success(url)
            } catch (e: Exception) {
                when (e) {
                    is CancellationException -> {
                        // Cancellation is rethrown so the coroutine ends as cancelled; any other
                        // exception goes to the channel with its text as the error code.
                        throw e
                    }
                    else -> {
                        result.error(e.toString(), null, null)
                    }
                }
            }
        }
    }
}
