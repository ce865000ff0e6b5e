/*
 * Holds one mall offer's name, image, links, sales and prices, with prices kept as strings beside
 * a DiscountInfo list.
 */
package com.zentelix.android.data.http.bean

data class Mall(
    val commentCount: String? = null,
    val discount_info: List<DiscountInfo>? = null,
    val discount_price: String? = null,
    val isminprice: String? = null,
    val mall_img: String? = null,
    val mall_link: String? = null,
    val mall_link_original: String? = null,
    val mall_name: String? = null,
    val mall_price: String? = null,
    val mall_sales: String? = null,
    val skuid: String? = null,
    val ziyin: String? = null
)
