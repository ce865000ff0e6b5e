/*
 * Describes one entry of the list held by MMTopNumList, carrying site, picture, text, price and
 * link values.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so instances can be built with only some fields
 * present.
 */
data class MMTopNum(
    val currentPriceStatus: String? = null,
    val group_sort: Int? = null,
    val group_sort_new: Int? = null,
    val itop: Int? = null,
    val proprice: Double? = null,
    val siteid: Int? = null,
    val sitelogo: String? = null,
    val sitename: String? = null,
    val spname: String? = null,
    val sppic: String? = null,
    val topNum: Int? = null,
    val txt: String? = null,
    val url: String? = null
) : Serializable
