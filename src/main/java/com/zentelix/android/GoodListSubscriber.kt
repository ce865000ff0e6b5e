/*
 * A suspend function object that forwards the task and the JSON to postHomeGoodListCoroutine.
 */
package com.zentelix.android

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/** 首页商品流: answers PostGoodListCoroutine's call on the main thread with the JSON it read ("" on failure). */
class GoodListSubscriber(
    val task: PostGoodListCoroutine,
    val data: Ref.ObjectRef<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // data.element is read only when this is invoked, so it must be set before this runs.
        scope.postHomeGoodListCoroutine(task, data.element)
    }
}
