package com.zentelix.android

/**
 * 暂存尚未分发的 token 及其类型
 */
internal object LoginStateHolder {

    val listeners: MutableMap<PushRegistry.Vendor, PushHandle> = mutableMapOf()

    var token: String? = ""
    /**
     * NONE means no token is pending; TradeLoginHandler resets both fields after delivering one.
     */
    var state = PushRegistry.Vendor.NONE

}
