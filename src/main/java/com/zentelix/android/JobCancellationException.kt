/*
 * Cancellation exception that carries its Job, with equality and hashing based on message, job and
 * cause. Stack traces are filled, and copies made, only when DebugMode is enabled. Otherwise the
 * trace is empty and createCopy returns null.
 */
package com.zentelix.android

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CopyableThrowable

class JobCancellationException(
    message: String,
    cause: Throwable?,
    val job: Job
) : CancellationException(message), CopyableThrowable<JobCancellationException> {

    init {
        // The cause is attached here because CancellationException is constructed with a message
        // only.
        if (cause != null) initCause(cause)
    }

    override fun equals(other: Any?): Boolean =
        other === this ||
                other is JobCancellationException && other.message == message && other.job == job && other.cause == cause

    override fun fillInStackTrace(): Throwable {
        if (DebugMode.isEnabled()) {
            return super.fillInStackTrace()
        }
        stackTrace = emptyArray()
        return this
    }

    override fun hashCode(): Int {
        // message!! relies on the constructor's non-null message.
        var result = message!!.hashCode()
        result = 31 * result + job.hashCode()
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "${super.toString()}; job=$job"

    override fun createCopy(): JobCancellationException? =
        if (DebugMode.isEnabled()) JobCancellationException(message!!, this, job) else null
}
