/*
 * Receives the Alibc trade page callback and writes either the success result or the failure code
 * and message to AppLogger under AlibcTradeHelper's tag.
 */
package com.zentelix.android

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback

/**
 * Result of opening a Taobao trade page; both outcomes are only logged.
 */
class TradeHandler : AlibcTradeCallback {
    override fun onTradeSuccess(result: Any?) {
        AppLogger.log(AlibcTradeHelper.tag, "trade success: $result")
    }

    override fun onFailure(code: Int, msg: String) {
        AppLogger.log(AlibcTradeHelper.tag, "trade failure: code:$code msg:$msg")
    }
}
