/*
 * A callback that receives a nullable string result and its PushRegistry.Vendor.
 */
package com.zentelix.android

interface ResultCallback {
    fun onResult(result: String?, vendor: PushRegistry.Vendor)
}
