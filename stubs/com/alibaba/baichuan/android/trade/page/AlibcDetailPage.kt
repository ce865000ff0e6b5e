// Stand-in for the Alibaba Baichuan trade SDK: an item's detail page, by item id.
package com.alibaba.baichuan.android.trade.page

class AlibcDetailPage(val itemId: String?) {
    val url: String get() = "https://item.taobao.com/item.htm?id=$itemId"
}
