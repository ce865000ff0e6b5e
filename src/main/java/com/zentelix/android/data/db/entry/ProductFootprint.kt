/*
 * One product_footprint row per item id with its type and data strings; date defaults to
 * construction time, and ProductFootprintDao orders rows by it.
 */
package com.zentelix.android.data.db.entry

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(tableName = "product_footprint")
data class ProductFootprint(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var itemId: String,
    @ColumnInfo(name = "type")
    val type: String,
    @ColumnInfo(name = "date")
    val date: Calendar = Calendar.getInstance(),
    @ColumnInfo(name = "data")
    val data: String
)
