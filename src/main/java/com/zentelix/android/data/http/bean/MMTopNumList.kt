/*
 * Wraps a nullable MMTopNum list with nullable msg and status strings.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class MMTopNumList(
    val list: List<MMTopNum>? = null,
    val msg: String? = null,
    val status: String? = null
) : Serializable
