/*
 * Normalizes link parameters before they are opened.
 */
package com.zentelix.android

/**
 * Turns a link parameter into a link that can be opened: surrounding blanks are dropped and a link without a
 * scheme ("//item.jd.com/1.html") gets https.
 */
object ParamConverter {
    fun convert(value: String): String {
        val link = value.trim()
        return if (link.startsWith("//")) "https:$link" else link
    }
}
