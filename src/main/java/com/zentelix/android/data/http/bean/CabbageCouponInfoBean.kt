/*
 * Holds one discounted-goods record: links, text, image, price and date are all nullable strings,
 * plus an integer rating, and each field defaults to null so partial data still builds an
 * instance.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

/**
 * Serializable so instances can go through Java object serialization; equals, hashCode and copy
 * cover all fourteen properties.
 */
data class CabbageCouponInfoBean(
    val originalGoodsLink: String? =null,
    val categoryName: String? =null,
    val couponInfo: String? =null,
    val couponLink: String? =null,
    val goodsContent: String? =null,
    val goodsImgContent: String? =null,
    val goodsImgUrl: String? =null,
    val goodsIntro: String? =null,
    val goodsLink: String? =null,
    val goodsMall: String? =null,
    val goodsPrice: String? =null,
    val goodsTitle: String? =null,
    val displayDate: String? =null,
    val rating: Int? =null


): Serializable
