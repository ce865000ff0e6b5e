/*
 * Tag text with colour strings; unlike its sibling beans, it is not Serializable.
 */
package com.zentelix.android.data.http.bean

data class PriceTag(val colors: List<String>? = null, val itemText: String? = null, val textColor: String? = null)
