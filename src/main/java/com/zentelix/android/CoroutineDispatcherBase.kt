/*
 * Base for continuation interceptors where subclasses supply only dispatch. Every intercepted
 * continuation is wrapped in a DispatchedContinuation tied to this dispatcher. isDispatchNeeded
 * defaults to true, and dispatchYield defaults to a plain dispatch. The Key companion returns a
 * context's interceptor only when it is a CoroutineDispatcherBase, and null otherwise.
 */
package com.zentelix.android

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor

abstract class CoroutineDispatcherBase :
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    open fun isDispatchNeeded(context: CoroutineContext): Boolean = true

    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        // The unchecked cast expects a continuation produced by interceptContinuation above. Any
        // other type throws ClassCastException.
        val dispatched = continuation as DispatchedContinuation<*>
        dispatched.reusableContinuation?.detachChild()
    }

    open fun dispatchYield(context: CoroutineContext, block: Runnable): Unit = dispatch(context, block)
    override fun toString(): String = "${simpleClassName(this)}@${hexAddress(this)}"

    @OptIn(ExperimentalStdlibApi::class)
    companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcherBase>(
        ContinuationInterceptor, { it as? CoroutineDispatcherBase })
}
