/*
 * Room generates the product_collect access from these declarations: listing newest collect_date
 * first, saving by id, deleting, and fetching one row by id.
 */
package com.zentelix.android.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zentelix.android.data.db.entry.ProductCollect

@Dao
interface ProductCollectDao {
    @Query("select * from product_collect order by collect_date desc")
    fun getProductCollects(): List<ProductCollect>

    /**
     * REPLACE removes any row with the same id before inserting, so saving an item again
     * overwrites its fields and date.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProductCollect(productCollect: ProductCollect): Long

    @Delete
    fun deleteProductCollect(productCollect: ProductCollect)

    @Query("select * from product_collect where id = :itemId")
    fun getProductCollect(itemId: String): ProductCollect
}
