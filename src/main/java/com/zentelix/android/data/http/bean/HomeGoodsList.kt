/*
 * Holds one page of goods plus a passback; both may be null.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class HomeGoodsList(
    val goodsList: List<Goods?>?,
    val passback: Passback?
): Serializable
