/*
 * Room access to search_history, whose ids are generated, so the table itself allows the same text
 * twice; findOneSearchHistory and updateOneSearchHistory let a repeated search refresh an existing
 * row.
 */
package com.zentelix.android.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zentelix.android.data.db.entry.SearchHistory

@Dao
interface SearchHistoryDao {
    /**
     * limit 0,10 is SQLite's offset,count form: skip none and return the ten most recently updated
     * rows, while older rows stay stored.
     */
    @Query("select * from search_history order by update_date desc limit 0,10")
    fun getSearchHistory(): List<SearchHistory>

    /**
     * An id of 0 counts as unset and gets a new generated id, so REPLACE only overwrites when an
     * existing id is passed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSearchHistory(searchHistory: SearchHistory): Long

    @Delete
    fun deleteSearchHistory(searchHistory: SearchHistory)

    @Query("select * from search_history where content = :content")
    fun findOneSearchHistory(content: String): List<SearchHistory>

    @Update
    fun updateOneSearchHistory(searchHistory: SearchHistory)

    @Query("delete from search_history")
    fun deleteAll()
}
