package com.zentelix.android

import java.io.Closeable

/**
 * Closes this [Closeable] if it is not null. An exception thrown by [Closeable.close] is added
 * to [closeException] as suppressed when [closeException] is not null.
 */
fun Closeable?.closeFinally(closeException: Throwable?) = when {
    this == null -> Unit
    // With no primary error, a failure from close propagates.
    closeException == null -> close()
    else -> {
        try {
            close()
        } catch (closeError: Throwable) {
            // Otherwise the close error is attached to the primary one so it is not lost.
            closeException.addSuppressed(closeError)
        }
    }
}
