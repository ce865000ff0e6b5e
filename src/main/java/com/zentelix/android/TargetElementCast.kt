/*
 * Returns the given context element if it is a TargetElement, otherwise null.
 */
package com.zentelix.android

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

internal object TargetElementCast : Lambda<TargetElement?>(1), Function1<CoroutineContext.Element, TargetElement?> {
    override operator fun invoke(element: CoroutineContext.Element): TargetElement? = element as? TargetElement
}
