/*
 * Returns a block for a coroutine scope. It fetches the price map, then the comparison, builds one
 * JSON answer, and switches to the main thread to hand it over.
 */
package com.zentelix.android

import com.google.gson.Gson
import com.zentelix.android.data.http.bean.singleConvert
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import kotlin.jvm.internal.Ref

/**
 * 比价信息和历史价格: the price history map of a copied product link ("single", "PriceRemark") with the
 * comparison of its malls added under "bijia", as JSON, or "" when a call fails; answered through
 * BiJiaInfoCoroutine on the main thread.
 */
fun ChannelResponder(copyUrl: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    val answer = Ref.ObjectRef<String>()
    answer.element = try {
        // A failure in either call makes the whole answer "", so the price history is dropped
        // along with it.
        val info = ShoppingApi.fetchPriceMap(copyUrl).toMutableMap()
        val biJia = ApiClient.api()
            .getBiJiaInfo(pUrl = URLEncoder.encode(copyUrl, "utf-8"), cChannel = "")
            .singleConvert()
        if (biJia != null) {
            // The comparison is stored as a JSON string inside the map, so the answer carries it
            // double-encoded, e.g. "bijia":"{\"a\":1}".
            info["bijia"] = Gson().toJson(biJia)
        }
        Gson().toJson(info)
    } catch (e: Exception) {
        AppLogger.log("$e")
        ""
    }
    withContext(Dispatchers.Main, BiJiaInfoCoroutine(BiJiaInfoLoader(result), answer))
}
