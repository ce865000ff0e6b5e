/*
 * Adapts the Baichuan SDK's login callback to the app's TbLoginCallback.
 */
package com.zentelix.android

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback

/**
 * Hands the SDK's sign-in result to the app's callback: a failure with a message goes to onLoginFailedWithMessage,
 * one without to onLoginFailed; a success is logged.
 */
class LoginCallbackAdapter(private val callback: AlibcTradeHelper.TbLoginCallback) : AlibcLoginCallback {
    override fun onSuccess(loginResult: Int, openId: String, userNick: String) {
        // Success is only logged with the user's nickname; the app's callback is not told.
        AppLogger.log(AlibcTradeHelper.tag, "tb login success: $userNick")
    }

    override fun onFailure(code: Int, msg: String) {
        // A message of only spaces counts as blank and goes to onLoginFailed.
        if (msg.isBlank()) {
            callback.onLoginFailed(code)
        } else {
            callback.onLoginFailedWithMessage(code, msg)
        }
    }
}
