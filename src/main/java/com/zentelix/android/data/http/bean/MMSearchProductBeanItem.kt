/*
 * Holds one product entry from a search result as a plain value object; every field is nullable
 * and defaults to null, so any subset can be supplied, and prices, counts and ids stay as text.
 */
package com.zentelix.android.data.http.bean

/**
 * Being a data class, equality, hashing and copy use all fields, including the nested ActiveTag
 * and PriceTag.
 */
data class MMSearchProductBeanItem(
    val actinfo: String? = null,
    val activeTag: ActiveTag? = null,
    val actprice: String? = null,
    val acttype: String? = null,
    val acturl: String? = null,
    val actutime: String? = null,
    val classIdName: String? = null,
    val classid: String? = null,
    val comment: String? = null,
    val derivePrice: String? = null,
    val gourl: String? = null,
    val id: String? = null,
    val image: String? = null,
    val img: String? = null,
    val iszy: String? = null,
    val itemid: String? = null,
    val mall: String? = null,
    val monthComment: String? = null,
    val otherFrom: String? = null,
    val ppName: String? = null,
    val price: String? = null,
    val priceTag: PriceTag? = null,
    val promInfo: String? = null,
    val prourl: String? = null,
    val sales: String? = null,
    val siteid: String? = null,
    val skuid: String? = null,
    val title: String? = null,
    val youhui: String? = null
)
