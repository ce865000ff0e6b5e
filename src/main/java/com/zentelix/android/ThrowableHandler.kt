package com.zentelix.android

/**
 * A [JobNode] that can be invoked with a [Throwable].
 */
abstract class ThrowableHandler : JobNode(), (Throwable) -> Unit {
    /**
     * Abstract, so each subclass decides how a Throwable is handled.
     */
    abstract fun onError(throwable: Throwable)
}
