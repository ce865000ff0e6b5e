package com.zentelix.android

import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope

/**
 * 获取特色推荐: one page of a material's featured products as JSON, or "" when the call fails.
 */
fun ProductFeatureCoroutine(pageNo: Int, pageSize: Int, materialId: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    answerOnMain(result) { Gson().toJson(ShoppingApi.fetchMaterialFeatures(pageNo, pageSize, materialId)) }
}
