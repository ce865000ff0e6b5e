/*
 * Room-generated access to product_footprint, listed newest date first; inserting an existing id
 * replaces that row, so a footprint saved again with a fresh date moves to the top.
 */
package com.zentelix.android.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zentelix.android.data.db.entry.ProductFootprint

@Dao
interface ProductFootprintDao {
    @Query("select * from product_footprint order by date desc")
    fun getProductFootprints(): List<ProductFootprint>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProductFootprint(productFootprint: ProductFootprint): Long
    @Delete
    fun deleteProductFootprint(productFootprint: ProductFootprint)
}
