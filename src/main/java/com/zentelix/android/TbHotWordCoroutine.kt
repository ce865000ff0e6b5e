package com.zentelix.android

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope

/**
 * 获取热词: the hot words as the server gives them, or "" when the call fails.
 */
fun TbHotWordCoroutine(result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    answerOnMain(result) { ShoppingApi.fetchHotWords() }
}
