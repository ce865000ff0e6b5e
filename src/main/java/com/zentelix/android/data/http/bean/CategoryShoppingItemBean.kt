/*
 * Describes one shopping item in a category, keeping prices, coupon amount, start and end times
 * and sales volume as strings, images as a string list, and two flags typed differently (Int and
 * Boolean).
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

/**
 * Every one of the 21 properties is nullable with a null default, so any subset may be absent and
 * callers must null-check each read; Serializable allows Java object serialization.
 */
data class CategoryShoppingItemBean(
    val categoryName: String? = null,
    val clickUrl: String? = null,
    val couponAmount: String? = null,
    val couponEndTime: String? = null,
    val couponLink: String? = null,
    val couponStartTime: String? = null,
    val imageInfo: List<String>? = null,
    val isJdSale: Int? = null,
    val isProductRight: Boolean? = null,
    val itemId: String? = null,
    val itemUrl: String? = null,
    val jianJie: String? = null,
    val payPrice: String? = null,
    val schema: String? = null,
    val shopName: String? = null,
    val shortTitle: String? = null,
    val source: String? = null,
    val volume: String? = null,
    val whiteImage: String? = null,
    val zkFinalPrice: String? = null,
    val searchId: String? = null
) : Serializable
