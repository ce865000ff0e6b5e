/*
 * A Room entity for table tb_search_product_history, keyed by id, holding content and an
 * update_date that defaults to construction time.
 */
package com.zentelix.android.data.db.entry

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(tableName = "tb_search_product_history")
data class SearchProductHistory(
    @PrimaryKey @ColumnInfo(name = "id") var itemId: String,
    @ColumnInfo(name = "content") var content: String,
    @ColumnInfo(name = "update_date") val updateDate: Calendar = Calendar.getInstance()
)
