/*
 * Describes a coupon and its item: start and end times, counts and type are kept as strings, with
 * an optional nested ItemInfo.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

/**
 * Java serialization of an instance throws if tbkItemInfo holds an object that is not
 * Serializable.
 */
data class ProductCouponInfoBean(
    val categoryId: String? = null,
    val couponClickUrl: String? = null,
    val couponEndTime: String? = null,
    val couponInfo: String? = null,
    val couponRemainCount: String? = null,
    val couponStartTime: String? = null,
    val couponTotalCount: String? = null,
    val couponType: String? = null,
    val itemId: String? = null,
    val itemUrl: String? = null,
    val tbkItemInfo: ItemInfo? = null
) : Serializable
