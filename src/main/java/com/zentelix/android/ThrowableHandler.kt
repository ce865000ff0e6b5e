package com.zentelix.android

/**
 * A [NodeBase] that can be invoked with a [Throwable].
 */
abstract class ThrowableHandler : NodeBase(), (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = onError(throwable)

    /**
     * Abstract, so each subclass decides how a Throwable is handled.
     */
    abstract fun onError(throwable: Throwable)
}
