/*
 * Taobao sign-in callback whose failures are only logged under AlibcTradeHelper's tag.
 */
package com.zentelix.android

/**
 * The answer to the first Taobao sign-in: a failed sign-in is only logged, the item opens on the next use.
 */
class TbLoginCallback : AlibcTradeHelper.TbLoginCallback {
    override fun onLoginFailed(code: Int) {
        AppLogger.log(AlibcTradeHelper.tag, "tb login failed: $code")
    }

    /**
     * Same log line as onLoginFailed, with the message appended.
     */
    override fun onLoginFailedWithMessage(code: Int, msg: String) {
        AppLogger.log(AlibcTradeHelper.tag, "tb login failed: $code $msg")
    }
}
