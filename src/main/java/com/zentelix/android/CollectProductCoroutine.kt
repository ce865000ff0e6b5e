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

/**
 * Results are always posted on Dispatchers.Main. Database calls run on the caller's dispatcher.
 */
suspend fun CoroutineScope.collectProductCoroutine(productId: String?, userId: String?, shopId: String?, result: MethodChannel.Result, type: String, isCollect: Boolean, am: String?) {
    try {
        if ((type == "edit" || type == "delete") && !productId.isNullOrBlank() && !userId.isNullOrBlank()) {
            // A write needs a shop id; without one the caller gets false.
            if (shopId.isNullOrBlank()) {
                launch(Dispatchers.Main) {
                    result.success(false)
                }
                return
            }

            if (type == "edit") {
                val productCollect = ProductCollect(userId, shopId, Calendar.getInstance(), productId, isCollect, am ?: "")
                AppDatabase.getInstance(MyApplication.getInstance()).productCollectDao().insertProductCollect(productCollect)
                launch(Dispatchers.Main) {
                    result.success(true)
                }
            } else if (type == "delete") {
                val productCollect = ProductCollect(userId, shopId, Calendar.getInstance(), productId, isCollect, am ?: "")
                AppDatabase.getInstance(MyApplication.getInstance()).productCollectDao().deleteProductCollect(productCollect)
                launch(Dispatchers.Main) {
                    result.success(true)
                }
            }
            return
        }

        // 查询，以及缺少 id 的写入
        if (type == "getAll") {
            val collectList = AppDatabase.getInstance(MyApplication.getInstance()).productCollectDao().getProductCollects()
            val json = Gson().toJson(collectList)
            launch(Dispatchers.Main) {
                result.success(json)
            }
        } else if (type == "getOne") {
            if (!userId.isNullOrBlank()) {
                val productCollect = AppDatabase.getInstance(MyApplication.getInstance()).productCollectDao().getProductCollect(userId)
                // No matching record answers with an empty string, not null.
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
            // A write missing an id, or an unknown type, answers false.
            launch(Dispatchers.Main) {
                result.success(false)
            }
        }
    } catch (e: Exception) {
        // Any exception answers false, whatever the type.
        launch(Dispatchers.Main) {
            result.success(false)
        }
    }
}
