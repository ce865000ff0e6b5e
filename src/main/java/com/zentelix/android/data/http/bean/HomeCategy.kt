package com.zentelix.android.data.http.bean

import java.io.Serializable

/**
 * Serializable, like HomeTopCategoryBean, which has the same fields.
 */
data class HomeCategy (
    val deepLink: String? = null,
    val h5Link: String? = null,
    val imageUrl: String? = null,
    val packageName: String? = null,
    val sort: Int? = null,
    val title: String? = null

): Serializable
