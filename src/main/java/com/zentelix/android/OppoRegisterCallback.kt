/*
 * Turns the OPPO registration result into a push token and either delivers it now or parks it for
 * later.
 */
package com.zentelix.android

import com.heytap.msp.push.callback.ICallBackResultService

/**
 * Receives the OPPO registration result. As with the Xiaomi receiver, a non-zero code gives an empty token; with
 * no token listener on the OPPO handler, the token and vendor wait in PushStateHolder.
 */
class OppoRegisterCallback : ICallBackResultService {
    override fun onRegister(responseCode: Int, registerId: String?) {
        var token = ""
        // Example: code 0 with id "abc" gives "abc"; any other code or a null id gives "".
        if (responseCode == 0 && registerId != null) {
            token = registerId
        }
        // Null when no OPPO handler is registered, the handler is another type, or it has no
        // listener.
        val listener = (PushStateHolder.handlers[PushRegistry.Vendor.OPPO] as? OppoPushClient)?.tokenListener
        if (listener != null) {
            listener.onResult(token, PushRegistry.Vendor.OPPO)
        } else {
            PushStateHolder.token = token
            PushStateHolder.vendor = PushRegistry.Vendor.OPPO
        }
    }
}
