/*
 * Holds five optional strings, each defaulting to null so any may be absent.
 */
package com.zentelix.android.data.http.bean

data class SearchPID(
        val adzoneid: String? = null,
        val isvcode: String? = null,
        val mmpid: String? = null,
        val opentype: String? = null,
        val tkkey: String? = null
)
