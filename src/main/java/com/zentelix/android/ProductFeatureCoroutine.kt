package com.zentelix.android

import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取特色推荐: one page of a material's featured products as JSON, or "" when the call fails.
 */
fun ProductFeatureCoroutine(pageNo: Int, pageSize: Int, materialId: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    val json = try {
        Gson().toJson(ShoppingApi.fetchMaterialFeatures(pageNo, pageSize, materialId))
    } catch (e: Exception) {
        AppLogger.log("$e")
        ""
    }
    withContext(Dispatchers.Main) { result.success(json) }
}
