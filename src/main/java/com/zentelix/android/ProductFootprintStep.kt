/*
 * Builds the coroutine body for one footprint operation: it opens the footprint DAO, runs the step
 * chosen by the operate word, and answers on the main thread. Writes answer "" through
 * replyFootprintDone. That call launches the two-argument ProductFootprintCoroutine with a
 * FootprintChannel around the result. "getAll" sends its JSON directly. An exception is logged and
 * answered "", as a write is.
 */
package com.zentelix.android

import com.google.gson.Gson
import com.zentelix.android.app.MyApplication
import com.zentelix.android.data.db.AppDatabase
import com.zentelix.android.data.db.entry.ProductFootprint
import io.flutter.plugin.common.MethodChannel
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 商品足迹的数据库步骤，在 IO 线程运行。
 * "edit" records the item with the current date, "delete" removes it by id; both answer "" through
 * the ProductFootprintCoroutine reply. "getAll" answers the footprints as JSON, newest first.
 * An edit or delete without an item id writes nothing and answers "". Other operate words get no
 * answer.
 */
fun ProductFootprintCoroutine(data: String?, itemId: String?, type: String?, result: MethodChannel.Result, operate: String): suspend CoroutineScope.() -> Unit = {
    try {
        val dao = AppDatabase.getInstance(MyApplication.getInstance()).productFootprintDao()
        when (operate) {
            "edit", "delete" -> {
                // A null or blank id skips the DAO but still answers, so the caller is not left
                // waiting.
                if (!itemId.isNullOrBlank()) {
                    // Edit and delete build the same row; a missing type or data becomes "".
                    val footprint = ProductFootprint(itemId, type ?: "", Calendar.getInstance(), data ?: "")
                    if (operate == "edit") {
                        dao.insertProductFootprint(footprint)
                    } else {
                        dao.deleteProductFootprint(footprint)
                    }
                }
                replyFootprintDone(result)
            }
            "getAll" -> {
                val json = Gson().toJson(dao.getProductFootprints())
                launch(Dispatchers.Main) {
                    result.success(json)
                }
            }
        }
    } catch (e: Exception) {
        AppLogger.error("productFootprint $operate: ${e.message}")
        replyFootprintDone(result)
    }
}

/**
 * Answers "" on the main thread through the given ProductFootprintCoroutine body.
 */
@Suppress("UNCHECKED_CAST")
private fun CoroutineScope.replyFootprintDone(result: MethodChannel.Result) {
    // The unchecked cast lets that body be launched as a coroutine block on the main dispatcher.
    launch(Dispatchers.Main, block = ProductFootprintCoroutine(FootprintChannel(result), null) as suspend CoroutineScope.() -> Unit)
}
