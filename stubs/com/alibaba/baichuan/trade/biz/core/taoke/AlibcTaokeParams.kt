// Stand-in for the Alibaba Baichuan trade SDK: the affiliate (taoke) parameters of a trade page.
package com.alibaba.baichuan.trade.biz.core.taoke

class AlibcTaokeParams(var pid: String, var unionId: String, var subPid: String) {
    var adzoneid: String = ""
    var extraParams: MutableMap<String, String> = HashMap()
}
