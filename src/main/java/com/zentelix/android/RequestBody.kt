package com.zentelix.android

import java.io.IOException

abstract class RequestBody {

    /**
     * 返回Content-Type
     */
    abstract fun contentType(): ContentType?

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
        fun create(content: String, _contentType: ContentType?): RequestBody {
            var contentType = _contentType
            var charset = Charsets.UTF_8
            contentType?.let {
                val encoding = it.charset()
                if (encoding == null) {
                    contentType = ContentType.parse("$it; charset=utf-8")
                } else {
                    charset = encoding
                }
            }
            var content = content.toByteArray(charset)
            return create(content, contentType, 0, content.size)
        }

        @JvmStatic
        fun create(contentType: ContentType?, content: String): RequestBody {
            return create(content, contentType)
        }

        fun create(ContentProvider: ByteStringFactory, contentType: ContentType?): RequestBody {
            return ByteStringRequestBody(ContentProvider, contentType)
        }

        @JvmStatic
        fun create(contentType: ContentType?, ContentProvider: ByteStringFactory
        ): RequestBody {
            return create(ContentProvider, contentType)
        }

        fun create(
            content: ByteArray,
            contentType: ContentType? = null,
            offset: Int = 0,
            byteCount: Int = content.size
        ): RequestBody {
            content.size.checkOffsetAndCount(offset, byteCount.toLong())
            return ByteArrayRequestBody(content, contentType, byteCount, offset)
        }

        @JvmStatic
        @JvmOverloads
        fun create(
            contentType: ContentType?, content: ByteArray
        , offset: Int = 0, byteCount: Int = content.size): RequestBody {
            return create(content, contentType, offset, byteCount)
        }

    }

}
