/*
 * A completion callback that cancels the held OkHttp Call for any cause, including null.
 */
package com.zentelix.android

import okhttp3.Call

class CancelHandlerImpl(private val job: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) { job.cancel() }
}
