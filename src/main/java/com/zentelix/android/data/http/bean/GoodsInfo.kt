/*
 * Same shape as CouponInfo, but a separate type, so their instances never compare equal.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class GoodsInfo(
    val endKey: String?,
    val startKey: String?
) :Serializable
