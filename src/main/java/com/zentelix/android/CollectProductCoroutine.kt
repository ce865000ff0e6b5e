/*
 * Serves product-collection requests from a Flutter method channel. "edit" inserts and "delete"
 * deletes a ProductCollect built from the arguments. "getAll" returns every stored record as a
 * Gson JSON array, and "getOne" returns one record as JSON. The DAO calls run on the caller's
 * coroutine thread. Every reply is posted to the MethodChannel result through a launch on
 * Dispatchers.Main, because Flutter results must be answered on the main thread.
 */
package com.zentelix.android

import com.google.gson.Gson
import com.zentelix.android.app.MyApplication
import com.zentelix.android.data.db.AppDatabase
import com.zentelix.android.data.db.entry.ProductCollect
import io.flutter.plugin.common.MethodChannel
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.collectProductCoroutine(data: String?, itemId: String?, type: String?, result: MethodChannel.Result, operate: String, isPush: Boolean, price: String?) {
    try {
        // The write path needs non-blank data and itemId. For example, "edit" with itemId "" skips
        // this block and reaches the final else, which answers false.
        if ((operate == "edit" || operate == "delete") && !data.isNullOrBlank() && !itemId.isNullOrBlank()) {
            // A write needs a type; without one the caller gets false.
            if (type.isNullOrBlank()) {
                launch(Dispatchers.Main) {
                    result.success(false)
                }
                return
            }

            if (operate == "edit") {
                // The record is stamped with the current time; a null price is stored as "".
                val productCollect = ProductCollect(itemId, type, Calendar.getInstance(), data, isPush, price ?: "")
                AppDatabase.getInstance(MyApplication.getInstance()).productCollectDao().insertProductCollect(productCollect)
                launch(Dispatchers.Main) {
                    result.success(true)
                }
            } else if (operate == "delete") {
                // Delete builds the same full entity as edit and hands it to the DAO.
                val productCollect = ProductCollect(itemId, type, Calendar.getInstance(), data, isPush, price ?: "")
                AppDatabase.getInstance(MyApplication.getInstance()).productCollectDao().deleteProductCollect(productCollect)
                launch(Dispatchers.Main) {
                    result.success(true)
                }
            }
            // The return keeps a finished write from falling into the read branches below.
            return
        }

        // 查询，以及缺少 id 的写入
        if (operate == "getAll") {
            val collectList = AppDatabase.getInstance(MyApplication.getInstance()).productCollectDao().getProductCollects()
            val json = Gson().toJson(collectList)
            launch(Dispatchers.Main) {
                result.success(json)
            }
        } else if (operate == "getOne") {
            if (!itemId.isNullOrBlank()) {
                val productCollect = AppDatabase.getInstance(MyApplication.getInstance()).productCollectDao().getProductCollect(itemId)
                // A missing record answers an empty string, not null.
                val json = if (productCollect != null) Gson().toJson(productCollect) else ""
                launch(Dispatchers.Main) {
                    result.success(json)
                }
            } else {
                launch(Dispatchers.Main) {
                    result.success("")
                }
            }
        } else {
            // A write missing an id, or an unknown operation, answers false.
            launch(Dispatchers.Main) {
                result.success(false)
            }
        }
    } catch (e: Exception) {
        // Any exception answers false, whatever the operation.
        launch(Dispatchers.Main) {
            result.success(false)
        }
    }
}
