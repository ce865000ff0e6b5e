package com.zentelix.android

import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 排行榜: one page of a category's ranking as JSON, or "" when the call fails.
 */
fun RankingListCoroutine(pageNo: Int, pageSize: Int, cateId: Int, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    val json = try {
        Gson().toJson(ShoppingApi.fetchRankingList(pageNo, pageSize, cateId))
    } catch (e: Exception) {
        AppLogger.log("$e")
        ""
    }
    withContext(Dispatchers.Main) { result.success(json) }
}
