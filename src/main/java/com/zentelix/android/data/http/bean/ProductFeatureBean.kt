package com.zentelix.android.data.http.bean

import java.io.Serializable

/**
 * @description: 商品列表项实体类
 */
data class ProductFeatureBean(
    val CategoryName: String? = null,
    val ClickUrl: String? = null,
    val CouponAmount: String? = null,
    val CouponClickUrl: Any? = null,
    val CouponEndTime: String? = null,
    val CouponLink: Any? = null,
    val CouponShareUrl: Any? = null,
    val CouponStartTime: String? = null,
    val EndTime: String? = null,
    val FreeBuy: Boolean? = null,
    val ImageInfo: Any? = null,
    val IsJdSale: Int? = null,
    val ItemId: Long? = null,
    val JianJie: String? = null,
    val MaxCommission: Any? = null,
    val PayPrice: String? = null,
    val PictUrl: String? = null,
    val ShopName: String? = null,
    val ShortTitle: String? = null,
    val Source: String? = null,
    val StartTime: String? = null,
    val Title: String? = null,
    val UserCommission: String? = null,
    val UserType: String? = null,
    val Volume: Long? = null,
    val WhiteImage: String? = null,
    val ZhiboUrl: String? = null,
    val ZkFinalPrice: String? = null
) : Serializable
