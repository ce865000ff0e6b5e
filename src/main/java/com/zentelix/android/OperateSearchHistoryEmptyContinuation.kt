/*
 * Ignores its scope argument; each invocation reports success with an empty string on the channel
 * call's result.
 */
package com.zentelix.android

import kotlinx.coroutines.CoroutineScope

internal class OperateSearchHistoryEmptyContinuation(
    private val channel: ChannelCall,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        channel.result.success("")
    }
}
