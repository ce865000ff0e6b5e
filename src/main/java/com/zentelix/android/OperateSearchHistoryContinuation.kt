/*
 * Ignores its scope argument; each invocation reports success with resultText on the channel
 * call's result.
 */
package com.zentelix.android

import kotlinx.coroutines.CoroutineScope

/**
 * 在协程中以 resultText 回复调用结果
 */
internal class OperateSearchHistoryContinuation(
    private val channel: ChannelCall,
    private val resultText: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        channel.result.success(resultText)
    }
}
