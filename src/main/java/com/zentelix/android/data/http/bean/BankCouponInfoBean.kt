/*
 * Serializable bank discount record; every field defaults to null, and the begin and end times are
 * kept as plain strings.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class BankCouponInfoBean(
    val bankIcon: String? = null,
    val bankName: String? = null,
    val discountBeginTime: String? = null,
    val discountContent: String? = null,
    val discountEndTime: String? = null,
    val discountName: String? = null,
    val mallName: String? = null
) : Serializable
