/*
 * Process-wide push state: the handler per vendor and at most one pending token.
 */
package com.zentelix.android

/**
 * 暂存尚未分发的 token 及其类型
 */
internal object PushStateHolder {

    val handlers: MutableMap<PushRegistry.Vendor, PushHandle> = mutableMapOf()

    var token: String? = ""
    /**
     * NONE means no token is pending; each handler resets both fields after delivering one.
     */
    var vendor = PushRegistry.Vendor.NONE

}
