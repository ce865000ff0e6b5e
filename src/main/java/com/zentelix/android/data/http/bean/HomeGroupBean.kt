/*
 * Pairs home category entries with sections; lists and their elements may be null.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class HomeGroupBean(
    val homeCategies: List<HomeCategy?>? = null,
    val sections: List<Section?>? = null
): Serializable
