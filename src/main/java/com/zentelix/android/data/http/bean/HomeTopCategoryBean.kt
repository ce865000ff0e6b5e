package com.zentelix.android.data.http.bean

import java.io.Serializable

/**
 * The same fields as HomeCategy, and Serializable like it.
 */
data class HomeTopCategoryBean(
    val deepLink: String? = null,
    val h5Link: String? = null,
    val imageUrl: String? = null,
    val packageName: String? = null,
    val sort: Int? = null,
    val title: String? = null
): Serializable
