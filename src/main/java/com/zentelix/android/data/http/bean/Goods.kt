/*
 * Immutable, Serializable record of one goods item; every field is nullable, and prices, counts,
 * discounts and dates are kept as strings, not numbers.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class Goods(
    val originalGoodsLink: String? = null,
    val androidLink: String?,
    val categoryName: String?,
    val couponInfo: String?,
    val couponNum: String?,
    val discount: String?,
    val displayDate: String?,
    val endTime: String?,
    val goodsContent: String?,
    val goodsImgContent: String?,
    val goodsImgUrl: String?,
    val goodsMall: String?,
    val goodsPrice: String?,
    val goodsTitle: String?,
    val id: Int?,
    val iosLink: String?,
    val needPoints: String?,
    val productType: Int?,
    val rating: Int?
) : Serializable
