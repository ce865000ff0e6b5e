/*
 * Supplies a bounds check for offset and length pairs, a byte holder that hands out copies, and
 * UTF-8 decoding. It also provides two request bodies that write either such a holder or a slice
 * of a byte array into an okio Sink.
 */
package com.zentelix.android

import okhttp3.MediaType
import okio.Buffer
import okio.Sink

/**
 * Byte-string and request-body pieces used by the AsyncTimeout, RequestBody and Base64 copies.
 */

/** Throws unless [offset] and [byteCount] lie within a sequence of this size. */
fun Long.checkOffsetAndCount(offset: Long, byteCount: Long) {
    // OR-ing the two values is negative when either one is. Comparing size minus offset avoids the
    // overflow that offset plus byteCount could hit. For size 10 and offset 4, a byteCount of 6
    // passes and 7 throws.
    if ((offset or byteCount) < 0L || offset > this || this - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$this offset=$offset byteCount=$byteCount")
    }
}

fun Int.checkOffsetAndCount(offset: Int, byteCount: Long) = toLong().checkOffsetAndCount(offset.toLong(), byteCount)

/** An immutable byte string. */
class ByteStringFactory(private val data: ByteArray) {
    // Each call returns a fresh copy. The constructor keeps the array it is given without copying
    // it.
    fun bytes(): ByteArray = data.copyOf()

    companion object {
        /** The UTF-8 bytes of [text]. */
        fun of(text: String) = ByteStringFactory(text.toByteArray(Charsets.UTF_8))
    }
}

object ByteStrings {
    fun asString(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)
}

class ByteStringRequestBody(private val content: ByteStringFactory, private val contentType: MediaType?) : RequestBody() {
    override fun contentType() = contentType
    /**
     * contentLength and writeTo each make their own copy of the bytes.
     */
    override fun contentLength() = content.bytes().size.toLong()
    override fun writeTo(sink: Sink) {
        val buffer = Buffer().write(content.bytes())
        sink.write(buffer, buffer.size)
    }
}

/**
 * The constructor takes byteCount before offset. Only content[offset until offset + byteCount] is
 * written.
 */
class ByteArrayRequestBody(
    private val content: ByteArray,
    private val contentType: MediaType?,
    private val byteCount: Int,
    private val offset: Int
) : RequestBody() {
    override fun contentType() = contentType
    override fun contentLength() = byteCount.toLong()
    override fun writeTo(sink: Sink) = sink.write(Buffer().write(content, offset, byteCount), byteCount.toLong())
}
