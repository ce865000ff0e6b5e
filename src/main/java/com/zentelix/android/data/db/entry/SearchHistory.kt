/*
 * One stored search term; id defaults to 0 so Room generates it on insert, and updateDate defaults
 * to construction time for newest-first ordering.
 */
package com.zentelix.android.data.db.entry

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(tableName = "search_history")
data class SearchHistory(
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L,
    @ColumnInfo(name = "content")
    val content: String,
    @ColumnInfo(name = "update_date")
    val updateDate: Calendar = Calendar.getInstance()
)
