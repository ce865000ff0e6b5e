/*
 * Pairs a nullable name with a nullable list of SectionX entries, serializable.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class Section(
        val name: String? = null,
        val sections: List<SectionX>? = null
): Serializable
