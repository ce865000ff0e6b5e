// Stand-in for the Alibaba Baichuan trade SDK: the init result callback.
package com.alibaba.baichuan.android.trade.callback

interface AlibcTradeInitCallback {
    fun onSuccess()
    fun onFailure(code: Int, msg: String)
}
