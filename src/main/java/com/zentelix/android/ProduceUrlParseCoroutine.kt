/*
 * Builds the body that converts an item into buy links for its shopping source and answers on the
 * main thread.
 */
package com.zentelix.android

import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope

/**
 * 商品链接转换: the buy links of an item by its source ("pdd", "tb" or "jd") as JSON, the JD link as it
 * is; "" for another source or when the call fails.
 */
fun ProduceUrlParseCoroutine(source: String?, itemId: String, searchId: String?, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    answerOnMain(result) {
        // A null source falls to else; a null searchId is sent to the pdd call as "".
        when (source) {
            "pdd" -> Gson().toJson(ShoppingApi.parsePddUrl(itemId, searchId ?: ""))
            "tb" -> Gson().toJson(ShoppingApi.parseTbkUrl(itemId))
            "jd" -> ShoppingApi.parseJdUrl(itemId, "")
            else -> ""
        }
    }
}
