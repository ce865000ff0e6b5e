/*
 * Pairs a result value with an optional callback that receives the cancellation cause.
 */
package com.zentelix.android

class CompletedWithCancellation(
        @JvmField val result: Any?,
        @JvmField val onCancellation: ((cause: Throwable) -> Unit)?
) {
    override fun toString(): String = "CompletedWithCancellation[$result]"
}
