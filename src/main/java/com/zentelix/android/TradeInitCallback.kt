/*
 * Logs both outcomes of the SDK's asynchronous init under AlibcTradeHelper.tag; only success marks
 * the helper initialized, so after a failure the next openItem call starts initialization again.
 */
package com.zentelix.android

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback

/**
 * 百川 SDK 异步初始化回调
 */
class TradeInitCallback : AlibcTradeInitCallback {
    override fun onFailure(code: Int, msg: String) {

        AppLogger.log(
            AlibcTradeHelper.tag,
            "asyncInit-->onFailure:code:$code===result:$msg"
        )
    }

    override fun onSuccess() {
        AppLogger.log(AlibcTradeHelper.tag, "asyncInit-->onSuccess")
        AlibcTradeHelper.setInitialized(true)
    }
}
