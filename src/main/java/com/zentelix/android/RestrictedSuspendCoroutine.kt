/*
 * Base for coroutines with restricted suspension: construction throws IllegalArgumentException
 * unless the completion is null or has EmptyCoroutineContext, and the coroutine's own context is
 * always EmptyCoroutineContext.
 */
package com.zentelix.android

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class RestrictedSuspendCoroutine(
    completion: Continuation<Any?>?
) : RestrictedContinuationImpl(completion) {
    init {
        require(completion === null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
