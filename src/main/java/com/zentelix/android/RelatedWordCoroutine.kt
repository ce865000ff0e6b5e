/*
 * Builds the body that looks up related words for the latest typed word, dropping any earlier
 * look-up still in flight.
 */
package com.zentelix.android

import com.zentelix.android.agent.impl.BoostChannelImpl
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 获取多个热搜词: the related words of [word]. A new word cancels the look-up still pending in
 * [BoostChannelImpl.relateWordAsync]; the cancelled call is answered with "", as is a failed one.
 */
fun RelatedWordCoroutine(owner: BoostChannelImpl, word: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    owner.relateWordAsync?.cancel()
    val pending = async {
        // Network errors are answered "" here, so only cancellation reaches the await catch below.
        val words = try {
            ShoppingApi.fetchKeywordSuggestion(word) ?: ""
        } catch (e: Exception) {
            AppLogger.log("$e")
            ""
        }
        RelateWordResult(word, words)
    }
    owner.relateWordAsync = pending
    val answer = try {
        // Example: "a" then "ab": the "ab" call cancels "a", whose await throws and answers "".
        pending.await().words
    } catch (e: CancellationException) {
        ""
    }
    withContext(Dispatchers.Main) { result.success(answer) }
}
