package com.zentelix.android

import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope

/**
 * 猜你喜欢: one page of suggested products as JSON, or "" when the call fails.
 */
fun ProductGuessCoroutine(pageNo: Int, pageSize: Int, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    answerOnMain(result) { Gson().toJson(ShoppingApi.fetchGuessList(pageNo, pageSize)) }
}
