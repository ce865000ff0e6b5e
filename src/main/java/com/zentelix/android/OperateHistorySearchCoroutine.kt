/*
 * Runs the database step for one operate word inside the calling coroutine, then launches a child
 * on Dispatchers.Main that answers through ChannelCall. Every known word, and every failure, ends
 * in exactly one launch, so Flutter gets a single answer.
 */
package com.zentelix.android

import com.google.gson.Gson
import com.zentelix.android.app.MyApplication
import com.zentelix.android.data.db.AppDatabase
import com.zentelix.android.data.db.entry.SearchHistory
import io.flutter.plugin.common.MethodChannel
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 搜索历史的数据库步骤，在 IO 线程运行，在主线程回复。
 * "edit" records content; content searched before gets its row's date moved to now instead of a new
 * row, so it comes to the top. "delete" removes the rows of that content, "deleteAll" clears the
 * history; these answer "". "getAll" answers the newest ten as JSON, "getOne" the first row of
 * that content as JSON or "". Other operate words get no answer.
 */
fun OperateHistorySearchCoroutine(operate: String, result: MethodChannel.Result, content: String?): suspend CoroutineScope.() -> Unit = {
    val channel = ChannelCall(result)
    try {
        val dao = AppDatabase.getInstance(MyApplication.getInstance()).searchHistoryDao()
        when (operate) {
            "edit" -> {
                // Blank content is not stored, yet it is still answered with "".
                if (!content.isNullOrBlank()) {
                    val found = dao.findOneSearchHistory(content)
                    if (found.isNotEmpty()) {
                        // copy changes only updateDate, so the stored row keeps its content and
                        // gains the new date. Only the first match is updated.
                        dao.updateOneSearchHistory(found[0].copy(updateDate = Calendar.getInstance()))
                    } else {
                        dao.insertSearchHistory(SearchHistory(content = content))
                    }
                }
                // launch starts a child of this scope, so this coroutine completes only after the
                // answer is sent.
                launch(Dispatchers.Main, block = OperateSearchHistoryEmptyContinuation(channel))
            }
            "delete" -> {
                if (content != null) {
                    // Every row that matches the content is deleted, not just the first.
                    dao.findOneSearchHistory(content).forEach { dao.deleteSearchHistory(it) }
                }
                launch(Dispatchers.Main, block = OperateSearchHistoryEmptyContinuation(channel))
            }
            "deleteAll" -> {
                dao.deleteAll()
                launch(Dispatchers.Main, block = OperateSearchHistoryEmptyContinuation(channel))
            }
            "getAll" -> {
                val json = Gson().toJson(dao.getSearchHistory())
                launch(Dispatchers.Main, block = OperateSearchHistoryContinuation(channel, json))
            }
            "getOne" -> {
                // A null content skips the query and answers "".
                val found = if (content != null) dao.findOneSearchHistory(content) else emptyList()
                val json = if (found.isNotEmpty()) Gson().toJson(found[0]) else ""
                launch(Dispatchers.Main, block = OperateSearchHistoryContinuation(channel, json))
            }
        }
    } catch (e: Exception) {
        // A failure anywhere above is logged and answered with "", so the Flutter call still
        // completes.
        AppLogger.error("operateHistorySearch $operate: ${e.message}")
        launch(Dispatchers.Main, block = OperateSearchHistoryEmptyContinuation(channel))
    }
}
