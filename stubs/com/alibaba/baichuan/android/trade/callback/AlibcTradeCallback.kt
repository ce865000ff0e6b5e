// Stand-in for the Alibaba Baichuan trade SDK: the result callback of opening a trade page.
package com.alibaba.baichuan.android.trade.callback

interface AlibcTradeCallback {
    fun onTradeSuccess(result: Any?)
    fun onFailure(code: Int, msg: String)
}
