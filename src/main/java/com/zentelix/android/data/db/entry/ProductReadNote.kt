/*
 * One row per item id; updateDate defaults to construction time and sets the newest-first order in
 * ProductReadNoteDao.
 */
package com.zentelix.android.data.db.entry

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(tableName = "tb_product_read_note")
data class ProductReadNote(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var itemId: String,
    @ColumnInfo(name = "update_date")
    val updateDate: Calendar = Calendar.getInstance()
)
