package com.zentelix.android

import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope

/**
 * 排行榜: one page of a category's ranking as JSON, or "" when the call fails.
 */
fun RankingListCoroutine(pageNo: Int, pageSize: Int, cateId: Int, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    answerOnMain(result) { Gson().toJson(ShoppingApi.fetchRankingList(pageNo, pageSize, cateId)) }
}
