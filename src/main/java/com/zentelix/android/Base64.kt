/*
 * Encodes bytes as padded Base64 text over a caller-chosen 64-entry alphabet. The main loop turns
 * each full 3-byte group into four 6-bit indexes, and a final step handles the 1 or 2 leftover
 * bytes.
 */
package com.zentelix.android

/** The standard Base64 alphabet. */
val STANDARD_ALPHABET = ByteStringFactory.of("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes()

/** The URL-safe Base64 alphabet. */
val URL_SAFE_ALPHABET = ByteStringFactory.of("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").bytes()

/**
 * Encodes [input] as Base64 using [map] as the alphabet, padding the output with '='.
 */
fun encode(input: ByteArray, map: ByteArray = STANDARD_ALPHABET): String {
    // Every started 3-byte group becomes 4 characters. For example, 4 input bytes give (4+2)/3*4 =
    // 8 output bytes.
    val out = ByteArray((input.size + 2) / 3 * 4)
    // This is the end of the last full group. For 4 bytes it is 3, leaving one byte for the tail
    // step.
    val outMax = input.size - input.size % 3
    var inIndex = 0
    var outIndex = 0
    while (inIndex < outMax) {
        val inputB0 = input[inIndex++].toInt()
        val inputB1 = input[inIndex++].toInt()
        val inputB2 = input[inIndex++].toInt()
        // Masking with 0xff undoes sign extension from toInt, so shifts see unsigned values.
        out[outIndex++] = map[(inputB0 and 0xff) shr 2]
        out[outIndex++] = map[((inputB0 and 0x03) shl 4) or ((inputB1 and 0xff) shr 4)]
        out[outIndex++] = map[((inputB1 and 0x0f) shl 2) or ((inputB2 and 0xff) shr 6)]
        out[outIndex++] = map[inputB2 and 0x3f]
    }

    // If 1 byte is left, it yields 2 characters plus "=="; if 2 are left, they yield 3 characters
    // plus "=".
    when (input.size - outMax) {
        1 -> {
            val inputB0 = input[inIndex].toInt()
            out[outIndex++] = map[(inputB0 and 0xff) shr 2]
            out[outIndex++] = map[(inputB0 and 0x03) shl 4]
            out[outIndex++] = '='.code.toByte()
            out[outIndex] = '='.code.toByte()
        }
        2 -> {
            val inputB0 = input[inIndex++].toInt()
            val inputB1 = input[inIndex].toInt()
            out[outIndex++] = map[(inputB0 and 0xff) shr 2]
            out[outIndex++] = map[((inputB0 and 0x03) shl 4) or ((inputB1 and 0xff) shr 4)]
            out[outIndex++] = map[(inputB1 and 0x0f) shl 2]
            out[outIndex] = '='.code.toByte()
        }
    }
    return ByteStrings.asString(out)
}
