/*
 * A coroutine whose body is prepared at construction but launched only from onStart. The block is
 * created unintercepted, with this object as both receiver and completion. The block's scope is
 * therefore the coroutine itself, and the block's outcome completes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zentelix.android

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.intrinsics.*

// Created inactive; the block only runs once the coroutine is started
internal class LazyCoroutine(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) : AbstractCoroutine<Unit>(parentContext, true, false) {
    private val continuation = block.createCoroutineUnintercepted(receiver = this, completion = this)

    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }
}
