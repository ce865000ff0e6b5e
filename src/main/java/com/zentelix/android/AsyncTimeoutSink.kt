/*
 * Wraps a Sink so that every write, flush and close runs inside one AsyncTimeout window. Each call
 * pairs timeout.enter with a timeout.exit in a finally block. An IOException is rethrown through
 * timeout.exit(e), and exit(true) after a normal return lets a timeout that fired during the call
 * still throw. write cuts the buffer into chunks ending on segment boundaries and times each chunk
 * on its own, so a long write is measured chunk by chunk rather than as a whole.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zentelix.android

import java.io.IOException
import okio.AsyncTimeout
import okio.Buffer
import okio.Segment
import okio.Sink

class AsyncTimeoutSink (
    private val timeout: AsyncTimeout,
    private val sink: Sink
) : Sink {

    override fun write(source: Buffer, byteCount: Long) {
        var byteCount = byteCount
        source.size.checkOffsetAndCount(0L, byteCount)
        while (byteCount > 0L) {
            // Count how many bytes to write. This loop guarantees we split on a segment boundary.
            var toWrite = 0L
            var s: Segment = source.head!!
            // Adds whole segment lengths until about 64 KiB is gathered or byteCount is covered.
            // With full 8192-byte segments and byteCount 100000, the first chunk is 65536 after
            // eight segments. The second chunk stops at five segments (40960) and is clamped to
            // the remaining 34464. A chunk can go over the limit by up to one segment's length.
            while (toWrite < TIMEOUT_WRITE_SIZE) {
                val segmentSize = s.limit - s.pos
                toWrite += segmentSize.toLong()
                if (toWrite >= byteCount) {
                    toWrite = byteCount
                    break
                }
                s = s.next!!
            }

            // Emit one write. Only this section is subject to the timeout.
            var throwOnTimeout = false
            timeout.enter()
            try {
                sink.write(source, toWrite)
                    // The remaining count drops only after the wrapped sink accepts the chunk.
                    byteCount -= toWrite
                // This is set only on success, so the exit in finally can raise a timeout that
                // fired during a write that completed.
                throwOnTimeout = true
            } catch (e: IOException) {
                throw timeout.exit(e)
            } finally {
                timeout.exit(throwOnTimeout)
            }
        }
    }

    override fun flush() {
        var throwOnTimeout = false
        timeout.enter()
        try {
            sink.flush()
            throwOnTimeout = true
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
            sink.close()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw timeout.exit(e)
        } finally {
            timeout.exit(throwOnTimeout)
        }
    }

    override fun timeout() = timeout
    override fun toString() = "AsyncTimeout.sink($sink)"
}

/**
 * Bytes gathered from the buffer's segments before each timed write.
 */
private const val TIMEOUT_WRITE_SIZE = 64L * 1024L
