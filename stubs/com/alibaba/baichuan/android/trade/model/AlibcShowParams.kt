// Stand-in for the Alibaba Baichuan trade SDK: how a trade page is shown.
package com.alibaba.baichuan.android.trade.model

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType

class AlibcShowParams {
    var openType: OpenType = OpenType.Auto
    var clientType: String = "taobao"
    var backUrl: String? = null
    var nativeOpenFailedMode: AlibcFailModeType = AlibcFailModeType.AlibcNativeFailModeNONE
}
