/*
 * Carries one item's details as a serializable value, with every field nullable and defaulting to
 * null.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

/**
 * volume and zkFinalPrice are kept as strings, not numbers, while itemId, numIid and sellerId are
 * longs.
 */
data class ItemInfo(
    val freeShipment: Boolean? = null,
    val hGoodRate: Boolean? = null,
    val hPayRate30: Boolean? = null,
    val iRfdRate: Boolean? = null,
    val isPrepay: Boolean? = null,
    val itemId: Long? = null,
    val nick: String? = null,
    val numIid: Long? = null,
    val pictUrl: String? = null,
    val ratesum: Long? = null,
    val sellerId: Long? = null,
    val shopDescription: Int? = null,
    val title: String? = null,
    val userType: Long? = null,
    val volume: String? = null,
    val zkFinalPrice: String? = null
): Serializable
