package com.zentelix.android

class ResponseBodyImpl(
        private val contentType: String?,
        private val contentLength: Long,
        private val source: BufferedSource
) : ResponseBody() {

    override fun contentLength(): Long = this.contentLength

    /**
     * Parsed on every call; a null content type gives null.
     */
    override fun contentType(): MediaType? =
            contentType?.let { MediaType.parse(it) }

    override fun source(): BufferedSource = this.source

}
