package com.zentelix.android

class CancelHandlerImpl(private val job: Call) : (Throwable?) -> Unit {
    /**
     * Cancels the call whatever the cause, including null.
     */
    override fun invoke(cause: Throwable?) { job.cancel() }
}
