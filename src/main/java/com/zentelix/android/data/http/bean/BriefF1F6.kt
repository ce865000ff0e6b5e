/*
 * Plain data class pairing a nullable modelname with a nullable modevalue1.
 */
package com.zentelix.android.data.http.bean

data class BriefF1F6(
    val modelname: String? = null,
    val modevalue1: String? = null
)
