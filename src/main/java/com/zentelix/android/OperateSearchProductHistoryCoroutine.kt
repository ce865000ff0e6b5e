/*
 * Builds the coroutine body for one search-history operation. It runs the DAO step chosen by the
 * operate word and collects the text to answer in reply. That text is sent on the main thread only
 * when reply was set. An exception is logged and answered with "", so known operate words get a
 * reply even when the step fails.
 */
package com.zentelix.android

import com.google.gson.Gson
import com.zentelix.android.app.MyApplication
import com.zentelix.android.data.db.AppDatabase
import com.zentelix.android.data.db.entry.SearchProductHistory
import io.flutter.plugin.common.MethodChannel
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 搜索过的商品的数据库步骤，在 IO 线程运行，在主线程回复。
 * "edit" records the item with its content and the current date (an item searched again moves to
 * the top), "delete" removes it, "deleteAll" clears them; these answer "". "getAll" answers the
 * list as JSON, newest first, "getOne" the item as JSON or "". A write without an item id stores
 * nothing. Other operate words get no answer.
 */
fun OperateSearchProductHistoryCoroutine(content: String?, itemId: String?, operate: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    var reply: String? = null
    try {
        val dao = AppDatabase.getInstance(MyApplication.getInstance()).searchProductHistoryDao()
        when (operate) {
            "edit" -> {
                // A null or blank id skips the write, but the caller still hears "".
                if (!itemId.isNullOrBlank()) {
                    dao.insertSearchProduct(SearchProductHistory(itemId, content ?: "", Calendar.getInstance()))
                }
                reply = ""
            }
            "delete" -> {
                if (!itemId.isNullOrBlank()) {
                    dao.deleteSearchProduct(SearchProductHistory(itemId, content ?: "", Calendar.getInstance()))
                }
                reply = ""
            }
            "deleteAll" -> {
                dao.deleteAll()
                reply = ""
            }
            "getAll" -> reply = Gson().toJson(dao.getSearchProductHistory())
            "getOne" -> {
                // A null id answers "" without a query; a blank one is still looked up.
                val product: SearchProductHistory? = if (itemId != null) dao.getSearchProduct(itemId) else null
                reply = if (product != null) Gson().toJson(product) else ""
            }
        }
    } catch (e: Exception) {
        AppLogger.error("operateSearchProductHistory $operate: ${e.message}")
        reply = ""
    }
    if (reply != null) {
        // Copied to a val because the var can't be smart-cast to non-null inside the launched
        // lambda.
        val text: String = reply
        launch(Dispatchers.Main) {
            result.success(text)
        }
    }
}
