/*
 * The suppression lets this file reach Kotlin's internal Result.Failure and Lambda types. The file
 * supplies a failure check, a base for hand-written suspend lambdas, match-group helpers and empty
 * marker types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zentelix.android

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Lambda

/**
 * Coroutine, collection and base types used by the OperateProductReadNoteContinuation,
 * MatchResultCollection and similar copies.
 */
object ResultChecks {
    /** Rethrows the exception of a failed coroutine result. */
    fun throwOnFailure(result: Any?) {
        if (result is Result.Failure) throw result.exception
    }
}

/** A suspend lambda of [arity] parameters whose body is [invokeSuspend], finishing into [completion]. */
abstract class SuspendBlock(arity: Int, @JvmField val completion: Continuation<Any>?) : Lambda<Any?>(arity), Continuation<Any?> {
    override val context: CoroutineContext get() = completion?.context ?: EmptyCoroutineContext

    abstract fun invokeSuspend(result: Any): Any

    abstract fun create(`object`: Any?, completion: Continuation<*>): Continuation<Unit>

    override fun resumeWith(result: Result<Any?>) {
        // The resumed value, with null turned into Unit, runs the body. A failed result throws out
        // of getOrThrow and, like any exception from the body, becomes a failure.
        val outcome = runCatching { invokeSuspend(result.getOrThrow() ?: Unit) }
        // COROUTINE_SUSPENDED means the body will be resumed again later. The completion is
        // therefore resumed only with a final value or a failure.
        if (outcome.getOrNull() !== COROUTINE_SUSPENDED) completion?.resumeWith(outcome)
    }
}

interface MatchGroupCollection : Collection<MatchGroup?> {
    operator fun get(index: Int): MatchGroup?
}

class RegexMatch(@JvmField val result: java.util.regex.MatchResult)

/** The index range of group [index]; it starts at -1 when the group did not match. */
fun groupRange(result: java.util.regex.MatchResult, index: Int): IntRange = result.start(index) until result.end(index)

interface CollectionItem

open class SessionBase

open class BaseHolder

open class BaseExtensions

open class DefaultBase
