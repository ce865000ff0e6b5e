/*
 * Reports a price-drop reminder action through ShoppingApi in the calling coroutine's context,
 * turns the outcome into the string "true" or "false", and replies to the Flutter result on the
 * main dispatcher. GetDiscountBankInfoCoroutine uses async, but here the API call runs before
 * launch, on the caller's context.
 */
package com.zentelix.android

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.postReportPriceRemind(
    action: String, itemSource: String, itemUrl: String, itemPrice: Double,
    itemTitle: String, itemId: String, result: MethodChannel.Result
) {
    val reportResult = try {
        val r = ShoppingApi.reportPriceRemind(action, itemSource, itemUrl, itemPrice, itemTitle, itemId)
        // Only the exact code string "10000" yields "true". Any other code, such as "10001",
        // yields "false", as does a thrown exception.
        if (r.code == "10000") "true" else false.toString()
    } catch (e: Exception) {
        false.toString()
    }
    launch(Dispatchers.Main) {
        result.success(reportResult)
    }
}

/** 设置降价提醒: runs postReportPriceRemind in the launched scope. */
fun PostReportPriceRemindCoroutine(
    action: String, itemSource: String, itemUrl: String, itemPrice: Double,
    itemTitle: String, itemId: String, result: MethodChannel.Result
): suspend CoroutineScope.() -> Unit = {
    postReportPriceRemind(action, itemSource, itemUrl, itemPrice, itemTitle, itemId, result)
}
