/*
 * Serializable holder for an optional image, name and vid string.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class Value(
        val image: String? = null,
        val name: String? = null,
        val vid: String? = null
) : Serializable
