/*
 * A shared, mutable map from names to values, seeded with the price-history page entry.
 */
package com.zentelix.android

/**
 * Values the native side keeps for its Flutter pages, by name; "product_history_price" is the url of the Flutter
 * price-history page.
 */
object ProductCache {
    val values: MutableMap<String, Any?> = mutableMapOf("product_history_price" to "product_history_price")
}
