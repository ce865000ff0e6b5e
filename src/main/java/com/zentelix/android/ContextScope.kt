/*
 * Wraps a given CoroutineContext as a CoroutineScope, exposes it unchanged and prints it in
 * toString.
 */
package com.zentelix.android

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class ContextScope(context: CoroutineContext) : CoroutineScope {
    override val coroutineContext: CoroutineContext = context

    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}
