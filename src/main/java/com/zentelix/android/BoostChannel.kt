/*
 * Declares one method per channel method name, all with the same shape, so the channel handler can
 * route a call to the matching method by its name. The interface holds no state and fixes no order
 * between calls.
 */
package com.zentelix.android

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The native methods that the Flutter side calls on the app's method channel, each by its name.
 */
interface BoostChannel {
    /**
     * Each implementation reads its arguments from call and must answer result once, with success,
     * error or notImplemented. Flutter expects that answer on the platform's main thread, which is
     * why the coroutine helpers switch to Dispatchers.Main before replying.
     */
    fun getPlatformVersion(call: MethodCall, result: MethodChannel.Result)
    fun getProduceUrlParse(call: MethodCall, result: MethodChannel.Result)
    fun getBiJiaInfoAndHistoryPrice(call: MethodCall, result: MethodChannel.Result)
    fun getProductQuery(call: MethodCall, result: MethodChannel.Result)
    fun getHistoryPrice(call: MethodCall, result: MethodChannel.Result)
    fun getSearchBuy(call: MethodCall, result: MethodChannel.Result)
    fun getRankingList(call: MethodCall, result: MethodChannel.Result)
    fun getProductFeature(call: MethodCall, result: MethodChannel.Result)
    fun getProductCouponInfo(call: MethodCall, result: MethodChannel.Result)
    fun getProductGuess(call: MethodCall, result: MethodChannel.Result)
    fun productFootprint(call: MethodCall, result: MethodChannel.Result)
    fun operateHistorySearch(call: MethodCall, result: MethodChannel.Result)
    fun operateSearchProductHistory(call: MethodCall, result: MethodChannel.Result)
    fun operateProductReadNote(call: MethodCall, result: MethodChannel.Result)
    fun updateHistoryPrice(call: MethodCall, result: MethodChannel.Result)
    fun postPreferentialList(call: MethodCall, result: MethodChannel.Result)
    fun postMMTopNum(call: MethodCall, result: MethodChannel.Result)
    fun getTbHotWord(call: MethodCall, result: MethodChannel.Result)
    fun postDiscount(call: MethodCall, result: MethodChannel.Result)
    fun postComparableDetail(call: MethodCall, result: MethodChannel.Result)
    fun collectProduct(call: MethodCall, result: MethodChannel.Result)
    fun getHomeCategoryList(call: MethodCall, result: MethodChannel.Result)
    fun postHomeGoodList(call: MethodCall, result: MethodChannel.Result)
    fun getComparableGoodsId(call: MethodCall, result: MethodChannel.Result)
    fun operationStatistics(call: MethodCall, result: MethodChannel.Result)
    fun isNotificationEnabled(call: MethodCall, result: MethodChannel.Result)
    fun postReportPriceRemind(call: MethodCall, result: MethodChannel.Result)
    fun getDiscountBankInfo(call: MethodCall, result: MethodChannel.Result)
    fun getRelatedWord(call: MethodCall, result: MethodChannel.Result)
}
