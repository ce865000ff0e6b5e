/*
 * Fetches bank coupons for a channel, serializes the list to JSON with Gson, and replies to the
 * Flutter MethodChannel result on the main dispatcher.
 */
package com.zentelix.android

import com.google.gson.Gson
import com.zentelix.android.data.http.bean.BankCouponInfoBean
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun CoroutineScope.getDiscountBankInfo(channel: String, result: MethodChannel.Result) {
    // The Deferred returned by async is not kept, so the reply is delivered only through result.
    async {
        val discountBankInfoJson = try {
            val discountBankInfo: List<BankCouponInfoBean> = ShoppingApi.fetchBankCoupons(channel)
            Gson().toJson(discountBankInfo)
        } catch (e: Exception) {
            // On any exception, the message text, or an empty string when there is none, goes to
            // result.success like a normal reply.
            e.message ?: ""
        }
        // Flutter expects result replies on the platform's main thread, which is why the reply is
        // launched on Dispatchers.Main.
        launch(Dispatchers.Main) {
            result.success(discountBankInfoJson)
        }
    }
}

/** 获取商品优惠券: runs getDiscountBankInfo for the bank coupons of a channel in the launched scope. */
fun GetDiscountBankInfoCoroutine(channel: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    getDiscountBankInfo(channel, result)
}
