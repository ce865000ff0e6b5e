/*
 * Wraps a blocking fetch for a method-channel reply, so Flutter always gets exactly one non-null
 * answer.
 */
package com.zentelix.android

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [fetch] on the calling (IO) thread and answers its value to Flutter on the main thread. A failed call is
 * logged and answered "", and so is a missing value.
 */
suspend fun answerOnMain(result: MethodChannel.Result, fetch: () -> Any?) {
    val answer = try {
        fetch() ?: ""
    } catch (e: Exception) {
        AppLogger.log("$e")
        ""
    }
    // The switch to Dispatchers.Main is needed because Flutter's result must be answered on the
    // main thread.
    withContext(Dispatchers.Main) { result.success(answer) }
}
