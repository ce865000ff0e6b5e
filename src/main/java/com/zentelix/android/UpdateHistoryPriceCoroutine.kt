package com.zentelix.android

import io.flutter.plugin.common.MethodChannel

/**
 * 记录历史价格: fetches the price history of a product link anew, answered as HistoryPriceCoroutine answers it.
 */
fun UpdateHistoryPriceCoroutine(url: String, result: MethodChannel.Result) = HistoryPriceCoroutine(url, result)
