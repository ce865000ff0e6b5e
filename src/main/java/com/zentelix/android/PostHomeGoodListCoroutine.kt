package com.zentelix.android

import kotlinx.coroutines.CoroutineScope

/**
 * Replies to the task's result with the given JSON on the caller's thread.
 */
suspend fun CoroutineScope.postHomeGoodListCoroutine(task: PostGoodListCoroutine, json: String) {
    task.result.success(json)
}
