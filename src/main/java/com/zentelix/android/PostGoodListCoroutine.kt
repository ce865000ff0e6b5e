/*
 * Fetches home goods for type and params on the calling context and serializes them with gson into
 * a shared holder. It then launches GoodListSubscriber on the Main dispatcher with that holder.
 */
package com.zentelix.android

import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/** 商品列表请求的携程包装
 */
class PostGoodListCoroutine(
    val gson: Gson,
    val type: Int,
    val params: JSONObject?,
    val result: MethodChannel.Result
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The subscriber gets this holder and reads element after it is set below.
        val data = Ref.ObjectRef<String>()
        try {
            data.element = gson.toJson(
                ShoppingApi.fetchHomeGoods(type, params)
            )
        } catch (e: Exception) {
            AppLogger.log("$e")
            // An empty string marks failure; the exception is logged and not rethrown.
            data.element = ""
        }
        // 返回主线程
        scope.launch(Dispatchers.Main, block = GoodListSubscriber(this, data))
    }
}
