package com.zentelix.android

import java.io.Closeable
import java.io.EOFException
import java.io.Flushable
import java.io.IOException
import java.io.InterruptedIOException
import java.nio.charset.Charset
import okio.Timeout

/**
 * Byte-stream pieces used by the AsyncTimeout, RequestBody, Base64 and Utf8Utils copies.
 */
interface Sink : Closeable, Flushable {
    fun write(source: Buffer, byteCount: Long)
    fun timeout(): Timeout
}

interface Source : Closeable {
    fun read(sink: Buffer, byteCount: Long): Long
    fun timeout(): Timeout
}

/** A timeout that is checked when a timed section ends (after [enter], at [exit]). */
open class AsyncTimeout : Timeout() {
    private var enteredAt = 0L

    fun enter() {
        enteredAt = System.nanoTime()
    }

    private fun timedOut(): Boolean {
        val now = System.nanoTime()
        return (timeoutNanos() != 0L && now - enteredAt >= timeoutNanos()) || (hasDeadline() && now >= deadlineNanoTime())
    }

    fun exit(throwOnTimeout: Boolean) {
        if (timedOut() && throwOnTimeout) throw InterruptedIOException("timeout")
    }

    /** Returns [cause], or a timeout exception caused by it when the section timed out. */
    fun exit(cause: IOException): IOException =
        if (!timedOut()) cause else InterruptedIOException("timeout").apply { initCause(cause) }
}

class Segment(@JvmField val data: ByteArray, @JvmField var pos: Int, @JvmField var limit: Int) {
    @JvmField var next: Segment? = null
}

/** Bytes held in a chain of segments, read from [head]. */
class Buffer {
    @JvmField var head: Segment? = null
    var size = 0L
        private set

    fun exhausted(): Boolean = size == 0L

    fun write(source: ByteArray, offset: Int = 0, byteCount: Int = source.size): Buffer {
        source.size.checkOffsetAndCount(offset, byteCount.toLong())
        if (byteCount == 0) return this
        val segment = Segment(source.copyOfRange(offset, offset + byteCount), 0, byteCount)
        var tail = head
        if (tail == null) head = segment else {
            while (tail!!.next != null) tail = tail.next
            tail.next = segment
        }
        size += byteCount
        return this
    }

    /** Copies [byteCount] bytes from [offset] to [out], leaving this buffer unchanged. */
    fun copyTo(out: Buffer, offset: Long, byteCount: Long): Buffer {
        size.checkOffsetAndCount(offset, byteCount)
        var skip = offset
        var left = byteCount
        var s = head
        while (left > 0L) {
            val segment = s!!
            val length = segment.limit - segment.pos
            if (skip >= length) {
                skip -= length
            } else {
                val start = segment.pos + skip.toInt()
                val count = minOf((segment.limit - start).toLong(), left).toInt()
                out.write(segment.data, start, count)
                left -= count
                skip = 0L
            }
            s = segment.next
        }
        return this
    }

    private fun byteAt(index: Int): Int {
        var s = head
        var i = index
        while (i >= s!!.limit - s.pos) {
            i -= s.limit - s.pos
            s = s.next
        }
        return s.data[s.pos + i].toInt() and 0xff
    }

    private fun skip(byteCount: Int) {
        var left = byteCount
        while (left > 0) {
            val s = head!!
            val count = minOf(left, s.limit - s.pos)
            s.pos += count
            left -= count
            size -= count
            if (s.pos == s.limit) head = s.next
        }
    }

    /** Reads one UTF-8 code point; malformed input gives U+FFFD, a truncated one EOFException. */
    fun readUtf8CodePoint(): Int {
        if (size == 0L) throw EOFException()
        val b0 = byteAt(0)
        val byteCount: Int
        val min: Int
        var codePoint: Int
        when {
            (b0 and 0x80) == 0 -> { skip(1); return b0 }
            (b0 and 0xe0) == 0xc0 -> { byteCount = 2; min = 0x80; codePoint = b0 and 0x1f }
            (b0 and 0xf0) == 0xe0 -> { byteCount = 3; min = 0x800; codePoint = b0 and 0x0f }
            (b0 and 0xf8) == 0xf0 -> { byteCount = 4; min = 0x10000; codePoint = b0 and 0x07 }
            else -> { skip(1); return REPLACEMENT_CODE_POINT }
        }
        if (size < byteCount) throw EOFException("size < $byteCount: $size")
        for (i in 1 until byteCount) {
            val b = byteAt(i)
            if ((b and 0xc0) != 0x80) {
                skip(i)
                return REPLACEMENT_CODE_POINT
            }
            codePoint = (codePoint shl 6) or (b and 0x3f)
        }
        skip(byteCount)
        return if (codePoint > 0x10ffff || codePoint in 0xd800..0xdfff || codePoint < min) REPLACEMENT_CODE_POINT else codePoint
    }
}

private const val REPLACEMENT_CODE_POINT = 0xfffd

/** Throws unless [offset] and [byteCount] lie within a sequence of this size. */
fun Long.checkOffsetAndCount(offset: Long, byteCount: Long) {
    if ((offset or byteCount) < 0L || offset > this || this - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$this offset=$offset byteCount=$byteCount")
    }
}

fun Int.checkOffsetAndCount(offset: Int, byteCount: Long) = toLong().checkOffsetAndCount(offset.toLong(), byteCount)

object LongMath {
    fun coerceAtMost(value: Long, maximum: Long): Long = if (value > maximum) maximum else value
}

/** An immutable byte string. */
class ByteStringFactory(private val data: ByteArray) {
    fun bytes(): ByteArray = data.copyOf()

    companion object {
        /** The UTF-8 bytes of [text]. */
        fun of(text: String) = ByteStringFactory(text.toByteArray(Charsets.UTF_8))
    }
}

object ByteStrings {
    fun asString(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)
}

/** A media type such as `text/plain; charset=utf-8`. */
class ContentType private constructor(private val text: String, private val charsetName: String?) {
    /** The declared charset, or null when none is declared or it is not supported. */
    fun charset(): Charset? = try {
        charsetName?.let { Charset.forName(it) }
    } catch (e: IllegalArgumentException) {
        null
    }

    override fun toString() = text

    companion object {
        private val TYPE = Regex("""\s*[\w.+-]+/[\w.+-]+\s*(;.*)?""")
        private val CHARSET = Regex(""";\s*charset\s*=\s*"?([^";\s]+)""", RegexOption.IGNORE_CASE)

        /** Returns null when [text] is not a `type/subtype` media type. */
        fun parse(text: String): ContentType? =
            if (!TYPE.matches(text)) null else ContentType(text, CHARSET.find(text)?.groupValues?.get(1))
    }
}

class ByteStringRequestBody(private val content: ByteStringFactory, private val contentType: ContentType?) : RequestBody() {
    override fun contentType() = contentType
    override fun contentLength() = content.bytes().size.toLong()
    override fun writeTo(sink: Sink) {
        val buffer = Buffer().write(content.bytes())
        sink.write(buffer, buffer.size)
    }
}

class ByteArrayRequestBody(
    private val content: ByteArray,
    private val contentType: ContentType?,
    private val byteCount: Int,
    private val offset: Int
) : RequestBody() {
    override fun contentType() = contentType
    override fun contentLength() = byteCount.toLong()
    override fun writeTo(sink: Sink) = sink.write(Buffer().write(content, offset, byteCount), byteCount.toLong())
}
