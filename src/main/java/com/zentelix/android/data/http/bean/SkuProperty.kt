/*
 * Holds a name, pid and nullable list of Value entries, serializable.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class SkuProperty(
    val name: String? = null,
    val pid: String? = null,
    val values: List<Value>? = null
) : Serializable
