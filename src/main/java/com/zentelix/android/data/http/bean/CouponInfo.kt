/*
 * Immutable, Serializable pair of nullable string keys; either may be null.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class CouponInfo(
    val endKey: String?,
    val startKey: String?
) : Serializable
