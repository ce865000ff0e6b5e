/*
 * Holds one product entry, with price, sales and counts kept as text, mall lists, tags and a
 * nested search id, in a single immutable data class.
 */
package com.zentelix.android.data.http.bean

/**
 * Every property is nullable and defaults to null, so a no-argument call builds an all-null item
 * and readers must null-check each field; only Count is numeric.
 */
data class MMProductComparableBeanItem(
    val Count: Int? = null,
    val brief: String? = null,
    val briefF1F6: List<BriefF1F6>? = null,
    val comment: String? = null,
    val image: String? = null,
    val img: String? = null,
    val isbaichuan: String? = null,
    val isfav: String? = null,// 是否收藏
    val mall: String? = null,
    val mallCount: String? = null,
    val mall_list: List<Mall>? = null,
    val mall_pic: String? = null,
    val monthcount: String? = null,
    val price: String? = null,
    val runtime: String? = null,
    val sales: String? = null,
    val searchPID: SearchPID? = null,
    val sellcount: String? = null,
    val subtitle: String? = null,
    val tag: List<String>? = null,
    val title: String? = null
)
