/*
 * Builds the coroutine body the Flutter channel runs for one read-mark operation: it opens the
 * read-note DAO, does the database step picked by the operate word, then answers on the main
 * thread. Marks, unmarks and look-ups answer through replyReadNote, which starts an
 * OperateProductReadNoteContinuation on the main dispatcher. "getAll" answers its JSON directly.
 */
package com.zentelix.android

import com.google.gson.Gson
import com.zentelix.android.app.MyApplication
import com.zentelix.android.data.db.AppDatabase
import com.zentelix.android.data.db.entry.ProductReadNote
import io.flutter.plugin.common.MethodChannel
import java.util.Calendar
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 笔记已阅的数据库步骤，在 IO 线程运行，在主线程回复。
 * "edit" marks the item read, "delete" unmarks it, "deleteAll" unmarks every item, "getOne" looks
 * it up; each answers through OperateProductReadNoteContinuation whether the item is now read
 * ("true"/"false"). "getAll" answers the notes as JSON, newest first. Other operate words get no
 * answer.
 */
fun OperateProductReadNoteCoroutine(operate: String, itemId: String, result: MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    try {
        // Opened inside the try, so a failure to reach the database is answered too.
        val dao = AppDatabase.getInstance(MyApplication.getInstance()).productReadNoteDao()
        when (operate) {
            "edit" -> {
                val note = ProductReadNote(itemId, Calendar.getInstance())
                // Stored before the reply, so the caller hears back only after the write.
                dao.insertReadNote(note)
                replyReadNote(result, note)
            }
            "delete" -> {
                dao.deleteReadNote(ProductReadNote(itemId, Calendar.getInstance()))
                replyReadNote(result, null)
            }
            "deleteAll" -> {
                dao.deleteAll()
                replyReadNote(result, null)
            }
            "getOne" -> {
                val note: ProductReadNote? = dao.getOneReadNote(itemId)
                replyReadNote(result, note)
            }
            "getAll" -> {
                val json = Gson().toJson(dao.getReadNotes())
                // The JSON is built on the IO thread; only the reply moves to the main thread.
                launch(Dispatchers.Main) {
                    result.success(json)
                }
            }
        }
    } catch (e: Exception) {
        AppLogger.error("operateProductReadNote $operate: ${e.message}")
        // Answers with no note, so a failed step reads as not read to the caller.
        replyReadNote(result, null)
    }
}

/**
 * Runs the given OperateProductReadNoteContinuation body on the main thread. The body never
 * suspends, so it is started with the launched coroutine's own continuation and returns at once.
 */
private fun CoroutineScope.replyReadNote(result: MethodChannel.Result, note: ProductReadNote?) {
    launch(Dispatchers.Main) {
        val body = OperateProductReadNoteContinuation(OperateProductReadNoteTask(result), note, null)
        // The launched coroutine's continuation is handed to the body unchanged, with no dispatch
        // in between.
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            body.invoke(this, continuation)
        }
    }
}
