/*
 * Context key for a ThreadLocalElement, compared by its ThreadLocal, so two keys over the same
 * ThreadLocal match the same element in a CoroutineContext; the file suppressions allow use of the
 * internal kotlinx ThreadLocalElement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zentelix.android

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.ThreadLocalElement

class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadLocalElement<*>> {
    override fun equals(other: Any?): Boolean =
        this === other || other is ThreadLocalKey && threadLocal == other.threadLocal

    override fun hashCode(): Int = threadLocal.hashCode()

    override fun toString(): String = "ThreadLocalKey(threadLocal=$threadLocal)"
}
