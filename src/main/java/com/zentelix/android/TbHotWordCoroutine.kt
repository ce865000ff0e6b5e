package com.zentelix.android

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取热词: the hot words as the server gives them, or "" when the call fails.
 */
fun TbHotWordCoroutine(result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    val words = try {
        ShoppingApi.fetchPlatformList() ?: ""
    } catch (e: Exception) {
        AppLogger.log("$e")
        ""
    }
    withContext(Dispatchers.Main) { result.success(words) }
}
