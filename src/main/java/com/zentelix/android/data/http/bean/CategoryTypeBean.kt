/*
 * Immutable record of one category entry whose fields are all required; it is Serializable, so
 * java.io serialization can write it whole.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class CategoryTypeBean(
    val ExecuteType: Any,
    val IsDelete: Boolean,
    val MaterialId: Int,
    val Name: String,
    val Path: String,
    val Sort: Int,
    val Source: String,
    val Subtitle: Any,
    val ZheTaoKeId: Int
) : Serializable
