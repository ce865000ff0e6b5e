// Stand-in for the Alibaba Baichuan trade SDK: what happens when the Taobao app can't be opened.
package com.alibaba.baichuan.trade.biz.applink.adapter

enum class AlibcFailModeType { AlibcNativeFailModeNONE, AlibcNativeFailModeJumpH5, AlibcNativeFailModeJumpDOWNLOAD }
