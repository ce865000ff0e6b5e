package com.zentelix.android

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope

/**
 * 查询同款: the comparable goods id of a sku, or "" when the call fails.
 */
fun ComparableGoodsIdCoroutine(id: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    answerOnMain(result) { ShoppingApi.fetchComparableGoodsId(id) }
}
