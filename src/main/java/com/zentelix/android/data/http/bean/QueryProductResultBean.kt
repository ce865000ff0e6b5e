package com.zentelix.android.data.http.bean

import java.io.Serializable

/**
 * @description: 产品列表结果，包含商品列表和其他信息
 */
data class QueryProductResultBean(
    val TotalCount: String? = null,
    val listId: String? = null,
    var products: List<CategoryShoppingItemBean>? = null,
    var searchId: String? = null
) : Serializable
