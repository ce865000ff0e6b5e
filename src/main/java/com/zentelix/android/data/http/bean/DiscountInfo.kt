/*
 * Holds two optional strings that default to null; it is not Serializable.
 */
package com.zentelix.android.data.http.bean

data class DiscountInfo(
    val Remark: String? = null,
    val Type:String? = null
)
