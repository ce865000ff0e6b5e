// Stand-in for the Alibaba Baichuan trade SDK's start-up: there is nothing to set up here, so init reports success
// on the main thread.
package com.alibaba.baichuan.android.trade

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback

object AlibcTradeSDK {
    fun asyncInit(app: Application, callback: AlibcTradeInitCallback) {
        // Always reports success and sets nothing up, where the real SDK initialises itself and
        // can call onFailure.
        Handler(Looper.getMainLooper()).post { callback.onSuccess() }
    }
}
