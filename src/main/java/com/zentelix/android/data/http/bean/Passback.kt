/*
 * Groups article, coupon and goods info, any of which may be null.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class Passback(
    val articleInfo: ArticleInfo?,
    val couponInfo: CouponInfo?,
    val goodsInfo: GoodsInfo?
) : Serializable
