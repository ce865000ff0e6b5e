/*
 * Holds one item's details as an immutable value with no behaviour of its own.
 */
package com.zentelix.android.data.http.bean

/**
 * Every property is nullable and defaults to null, so any subset of fields can be given; prices
 * and volume stay unparsed strings.
 */
data class TbkItemInfo(
    val catLeafName: String? = null,
    val catName: String? = null,
    val freeShipment: Boolean? = null,
    val hGoodRate: Boolean? = null,
    val hPayRate30: Boolean? = null,
    val iRfdRate: Boolean? = null,
    val isPrepay: Boolean? = null,
    val itemId: Long? = null,
    val itemUrl: String? = null,
    val materialLibType: String? = null,
    val nick: String? = null,
    val numIid: Long? = null,
    val pictUrl: String? = null,
    val provcity: String? = null,
    val ratesum: Long? = null,
    val reservePrice: String? = null,
    val sellerId: Long? = null,
    val shopDescription: Int? = null,
    val smallImages: List<String>? = null,
    val title: String? = null,
    val userType: Int? = null,
    val volume: String? = null,
    val zkFinalPrice: String? = null
)
