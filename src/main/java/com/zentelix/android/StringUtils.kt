/*
 * Null-safe blank test: null, "" and "  " all count as blank.
 */
package com.zentelix.android

object StringUtils {
    fun isBlank(text: String?): Boolean = text == null || text.isBlank()
}
