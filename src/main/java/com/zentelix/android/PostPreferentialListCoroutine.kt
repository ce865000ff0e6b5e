package com.zentelix.android

import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope

/**
 * 优惠券列表: one page of the coupons of a goods type as JSON, or "" when the call fails.
 */
fun PostPreferentialListCoroutine(pageNo: Int, pageSize: Int, goodsType: Int, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    answerOnMain(result) { Gson().toJson(ShoppingApi.fetchCabbageCoupons(pageNo, pageSize, goodsType)) }
}
