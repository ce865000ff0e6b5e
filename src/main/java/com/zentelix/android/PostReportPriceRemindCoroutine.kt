package com.zentelix.android

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.postReportPriceRemind(
    type: String, activityId: String, skuId: String, amount: Double,
    mobile: String, smsPwd: String, result: MethodChannel.Result
) {
    var reportResult = ""
    reportResult = try {
        val r = ShoppingApi.reportPriceRemind(type, activityId, skuId, amount, mobile, smsPwd)
        // Only response code "10000" reports "true"; any other code or an exception reports
        // "false".
        if (r.code == "10000") "true" else false.toString()
    } catch (e: Exception) {
        e.message
        false.toString()
    }
    // The reply is delivered on the main thread.
    launch(Dispatchers.Main) {
        result.success(reportResult)
    }
}

/** 设置降价提醒: runs postReportPriceRemind in the launched scope. */
fun PostReportPriceRemindCoroutineOuter(
    action: String, itemSource: String, itemUrl: String, itemPrice: Double,
    itemTitle: String, itemId: String, result: MethodChannel.Result
): suspend CoroutineScope.() -> Unit = {
    postReportPriceRemind(action, itemSource, itemUrl, itemPrice, itemTitle, itemId, result)
}
