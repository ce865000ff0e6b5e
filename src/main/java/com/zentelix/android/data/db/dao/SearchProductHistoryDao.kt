/*
 * Room access to tb_search_product_history, listed newest first with no row limit; because the
 * text id is the key, inserting the same id replaces that row.
 */
package com.zentelix.android.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zentelix.android.data.db.entry.SearchProductHistory

@Dao
interface SearchProductHistoryDao {
    @Query("select * from tb_search_product_history order by update_date desc")
    fun getSearchProductHistory(): List<SearchProductHistory>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSearchProduct(searchProductHistory: SearchProductHistory): Long

    @Delete
    fun deleteSearchProduct(searchProductHistory: SearchProductHistory)

    /**
     * Matches on the primary key, so at most one row can come back.
     */
    @Query("select * from tb_search_product_history where id = :itemId")
    fun getSearchProduct(itemId: String): SearchProductHistory

    @Query("delete from tb_search_product_history")
    fun deleteAll()
}
