/*
 * Serializable data class holding a nullable startKey and endKey pair.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class ArticleInfo(
    val endKey :String?,
    val startKey :String?
) : Serializable
