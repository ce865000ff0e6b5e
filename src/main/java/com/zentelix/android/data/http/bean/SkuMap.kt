/*
 * Links a property path to a skuId, nullable Double price and URL.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class SkuMap(
        val propPath: String? = null,
        val skuId: String? = null,
        val skuPrice: Double? = null,
        val url: String? = null
) : Serializable
