package com.zentelix.android

import java.io.EOFException
import okio.Buffer

/**
 * Returns true if the first 16 code points within the first 64 bytes of [source] contain no
 * control characters other than whitespace.
 */
fun isProbablyUtf8(source: Buffer): Boolean {
    try {
        val prefix = Buffer()
        // At most 64 bytes are examined; a shorter source is checked in full.
        val byteCount = source.size.coerceAtMost(64)
        source.copyTo(prefix, 0, byteCount)
        for (i in 0 until 16) {
            if (prefix.exhausted()) break
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false
    }
}
