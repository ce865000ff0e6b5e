/*
 * OkHttp response body over a given source and length. The content-type string is parsed on each
 * contentType call, giving null when it is absent or cannot be parsed.
 */
package com.zentelix.android

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okio.BufferedSource

class ResponseBodyImpl(
        private val contentType: String?,
        private val contentLength: Long,
        private val source: BufferedSource
) : ResponseBody() {

    override fun contentLength(): Long = this.contentLength

    override fun contentType(): MediaType? =
            contentType?.let { it.toMediaTypeOrNull() }

    override fun source(): BufferedSource = this.source

}
