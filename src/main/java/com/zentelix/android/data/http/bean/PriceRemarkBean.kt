/*
 * Groups PriceDetail entries with remark and tip text; every part may be null.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class PriceRemarkBean(
    val ListPriceDetail: List<PriceDetail>? = null,
    val Remark: String? = null,
    val Tip: String? = null
) : Serializable
