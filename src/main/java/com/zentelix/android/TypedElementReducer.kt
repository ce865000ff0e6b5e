package com.zentelix.android

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

/**
 * Keeps the first ThreadContextElement found; later elements are ignored once found is set.
 */
internal object TypedElementReducer : Lambda<ThreadContextElement<*>?>(2), Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {
    override operator fun invoke(found: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? = found ?: element as? ThreadContextElement<*>
}
