/*
 * Wraps a Source so that each read and close runs inside its own AsyncTimeout window, using the
 * same pattern as AsyncTimeoutSink. An IOException is passed through timeout.exit(e) before it is
 * rethrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zentelix.android

import java.io.IOException
import okio.AsyncTimeout
import okio.Buffer
import okio.Source

class AsyncTimeoutSource(
    private val timeout: AsyncTimeout,
    private val source: Source
) : Source {

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        var throwOnTimeout = false
        timeout.enter()
        return try {
            val result = source.read(sink, byteCount)
            // This is set after the read returns, so exit(true) can still throw if the timeout
            // fired while the read was blocked.
            throwOnTimeout = true
            result
        } catch (e: IOException) {
            throw timeout.exit(e)
        } finally {
            timeout.exit(throwOnTimeout)
        }
    }

    override fun close() {
        var throwOnTimeout = false
        timeout.enter()
        try {
            source.close()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw timeout.exit(e)
        } finally {
            timeout.exit(throwOnTimeout)
        }
    }

    override fun timeout() = timeout

    override fun toString() = "AsyncTimeout.source($source)"
}
