// Stand-in for the Alibaba Baichuan sign-in: no Taobao account can sign in here, so every sign-in answers that the
// user is not signed in.
package com.alibaba.baichuan.trade.biz.login

class AlibcLogin private constructor() {
    fun isLogin() = false

    /**
     * Fails at once; Baichuan's showLogin opens the Taobao sign-in instead.
     */
    fun showLogin(callback: AlibcLoginCallback) {
        callback.onFailure(NOT_LOGGED_IN, "not signed in")
    }

    companion object {
        const val NOT_LOGGED_IN = 10003
        private val instance = AlibcLogin()
        @JvmStatic fun getInstance() = instance
    }
}

interface AlibcLoginCallback {
    fun onSuccess(loginResult: Int, openId: String, userNick: String)
    fun onFailure(code: Int, msg: String)
}
