/*
 * Holds several link forms for one parsed item as nullable strings, each defaulting to null so
 * absent values stay null.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class PddParseBean(
    val mobileShortUrl: String? = null,
    val mobileUrl: String? = null,
    val schemaUrl: String? = null,
    val shortUrl: String? = null,
    val url: String? = null,
    val weShortUrl: String? = null,
    val weUrl: String? = null,
    val weiboShortUrl: String? = null
) : Serializable
