/*
 * One dated price entry with name, price, difference and an integer status, all optional.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class PriceDetail(
    val Date: String? = null,
    val Difference: String? = null,
    val Name: String? = null,
    val Price: String? = null,
    val Status: Int? = null
) : Serializable
