/*
 * One product_collect row per item id, holding its type, data string, collectPush flag and
 * notifyPrice text; collectDate defaults to the moment the object is built.
 */
package com.zentelix.android.data.db.entry

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(tableName = "product_collect")
data class ProductCollect(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var itemId: String,
    @ColumnInfo(name = "collect_type")
    val collectType: String,
    @ColumnInfo(name = "collect_date")
    val collectDate: Calendar = Calendar.getInstance(),
    @ColumnInfo(name = "collect_data")
    val collectData: String,
    @ColumnInfo(name = "collect_push")
    val collectPush: Boolean,
    @ColumnInfo(name = "notify_price")
    val notifyPrice: String
)
