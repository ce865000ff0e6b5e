/*
 * Maps HTTP/2 error code numbers to named constants. fromCode scans values() in order and returns
 * null for any number not listed, such as 4, 5 or 6.
 */
package com.zentelix.android

enum class Http2ErrorCode(val code: Int) {
    NO_ERROR(0),
    PROTOCOL_ERROR(1),
    INTERNAL_ERROR(2),
    FLOW_CONTROL_ERROR(3),
    REFUSED_STREAM(7),
    CANCEL(8),
    COMPRESSION_ERROR(9),
    CONNECT_ERROR(10),
    ENHANCE_YOUR_CALM(11),
    INADEQUATE_SECURITY(12),
    HTTP_1_1_REQUIRED(13);

    companion object {
        fun fromCode(code: Int): Http2ErrorCode? {
            return values().firstOrNull { it.code == code }
        }
    }
}
