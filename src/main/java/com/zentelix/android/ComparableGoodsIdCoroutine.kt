package com.zentelix.android

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 查询同款: the comparable goods id of a sku, or "" when the call fails.
 */
fun ComparableGoodsIdCoroutine(id: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    val goodsId = try {
        ShoppingApi.skuInfo(id)
    } catch (e: Exception) {
        AppLogger.log("$e")
        ""
    }
    withContext(Dispatchers.Main) { result.success(goodsId) }
}
