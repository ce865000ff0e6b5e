package com.zentelix.android

import java.io.IOException
import okhttp3.Connection
import okhttp3.Response

/**
 * Observes, modifies, and potentially short-circuits requests going out and the corresponding
 * responses coming back in.
 */
interface Interceptor {
    /** Observes, modifies, and potentially short-circuits requests going out and the corresponding
     * response coming back in.
     */
    @Throws(IOException::class)
    fun intercept(chain: Chain): Response

    interface Chain {
        /** Returns the request currently being intercepted. */
        fun request(): HttpRequest

        /**
         * Returns the connection the request will be executed on, or null.
         */
        fun connection(): Connection?

        /** Returns the connect timeout in milliseconds */
        fun connectTimeoutMillis(): Int

        /** Returns the write timeout in milliseconds */
        fun writeTimeoutMillis(): Int

        /** Returns the read timeout in milliseconds */
        fun readTimeoutMillis(): Int

        /**
         * Passes the request to the rest of the chain and returns the response it produces.
         */
        @Throws(IOException::class)
        fun proceed(request: HttpRequest): Response
    }

    /**
     * Empty companion, so extension members can be declared on Interceptor.Companion.
     */
    companion object
}
