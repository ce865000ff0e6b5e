/*
 * Holds a parse result made of coupon details, item identifiers and a nested TbkItemInfo.
 */
package com.zentelix.android.data.http.bean

/**
 * Here itemId is a String, while TbkItemInfo keeps its itemId as a Long; every field defaults to
 * null.
 */
data class TbkParseBean(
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
    val tbkItemInfo: TbkItemInfo? = null
)
