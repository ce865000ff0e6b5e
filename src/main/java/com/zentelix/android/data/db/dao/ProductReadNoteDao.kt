/*
 * Room-generated access to tb_product_read_note, keyed by item id and listed by newest
 * update_date; inserting an existing id replaces its row.
 */
package com.zentelix.android.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zentelix.android.data.db.entry.ProductReadNote

@Dao
interface ProductReadNoteDao {
    @Query("select * from tb_product_read_note order by update_date desc")
    fun getReadNotes(): List<ProductReadNote>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReadNote(productReadNote: ProductReadNote): Long

    @Delete
    fun deleteReadNote(productReadNote: ProductReadNote)

    @Query("select * from tb_product_read_note where id = :itemId")
    fun getOneReadNote(itemId: String): ProductReadNote

    /**
     * Clears the whole table in one statement, whereas deleteReadNote removes only the row whose
     * primary key matches.
     */
    @Query("delete from tb_product_read_note")
    fun deleteAll()
}
