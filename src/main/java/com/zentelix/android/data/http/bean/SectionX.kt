/*
 * Carries a site's logo URL, name and URL, each nullable, serializable.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

data class SectionX(
        val logoUrl: String? = null,
        val siteName: String? = null,
        val siteUrl: String? = null
): Serializable
