/*
 * Bundles nullable lists of SkuMap and SkuProperty entries into one serializable value.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class SkuInfo(
    val SkuMap: List<SkuMap>? = null,
    val SkuProperties: List<SkuProperty>? = null
) : Serializable
