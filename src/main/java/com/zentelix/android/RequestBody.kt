/*
 * Defines an abstract request body that reports its content type and length and writes itself to
 * an okio Sink, plus factory functions that turn strings, ByteStringFactory values and byte arrays
 * into concrete bodies. String content is encoded to bytes and handed to the byte-array factory,
 * so every string becomes a byte-array body. The @JvmStatic overloads only swap the argument order
 * for Java callers. Length defaults to -1, and bodies are neither one-shot nor duplex unless a
 * subclass overrides that.
 */
package com.zentelix.android

import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okio.Sink

abstract class RequestBody {

    /**
     * 返回Content-Type
     */
    abstract fun contentType(): MediaType?

    /**
     * 返回数据长度
     */
    @Throws(IOException::class)
    open fun contentLength(): Long = -1L

    /**
     * 写入Sink
     */
    @Throws(IOException::class)
    abstract fun writeTo(sink: Sink)

    /**
     * 只写一次
     */
    open fun isOneShot(): Boolean = false

    /**
     * 是不是全双工
     */
    open fun isDuplex(): Boolean = false

    companion object {

        /**
         * 按Content-Type声明的字符集编码，未声明时用UTF-8并补上charset
         */
        fun create(content: String, _contentType: MediaType?): RequestBody {
            // Example: text/plain without a charset becomes "text/plain; charset=utf-8" and is
            // UTF-8 encoded; text/plain; charset=iso-8859-1 keeps its type and is encoded in
            // ISO-8859-1; a null type stays null and UTF-8 is used.
            var contentType = _contentType
            var charset = Charsets.UTF_8
            contentType?.let {
                val encoding = it.charset()
                if (encoding == null) {
                    contentType = "$it; charset=utf-8".toMediaTypeOrNull()
                } else {
                    charset = encoding
                }
            }
            // The whole encoded array is used, with offset 0 and count equal to its length.
            var content = content.toByteArray(charset)
            return create(content, contentType, 0, content.size)
        }

        @JvmStatic
        fun create(contentType: MediaType?, content: String): RequestBody {
            return create(content, contentType)
        }

        fun create(content: ByteStringFactory, contentType: MediaType?): RequestBody {
            return ByteStringRequestBody(content, contentType)
        }

        @JvmStatic
        fun create(contentType: MediaType?, content: ByteStringFactory
        ): RequestBody {
            return create(content, contentType)
        }

        fun create(
            content: ByteArray,
            contentType: MediaType? = null,
            offset: Int = 0,
            byteCount: Int = content.size
        ): RequestBody {
            content.size.checkOffsetAndCount(offset, byteCount.toLong())
            // The body receives byteCount before offset, the reverse of this function's parameter
            // order.
            return ByteArrayRequestBody(content, contentType, byteCount, offset)
        }

        @JvmStatic
        @JvmOverloads
        fun create(
            contentType: MediaType?, content: ByteArray
        , offset: Int = 0, byteCount: Int = content.size): RequestBody {
            return create(content, contentType, offset, byteCount)
        }

    }

}
