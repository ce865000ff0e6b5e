/*
 * Declares the Room database over five entity tables at schema version 3, with Calendar columns
 * stored through Converters. Callers get one shared instance from getInstance, which builds it on
 * first use and then serves the DAO accessors. Opening an older file runs the DbUpdate migrations
 * in order, so a version 1 file goes through migration_1_2 and then migration_2_3.
 */
package com.zentelix.android.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zentelix.android.data.db.dao.ProductCollectDao
import com.zentelix.android.data.db.dao.ProductFootprintDao
import com.zentelix.android.data.db.dao.ProductReadNoteDao
import com.zentelix.android.data.db.dao.SearchHistoryDao
import com.zentelix.android.data.db.dao.SearchProductHistoryDao
import com.zentelix.android.data.db.entry.ProductCollect
import com.zentelix.android.data.db.entry.ProductFootprint
import com.zentelix.android.data.db.entry.ProductReadNote
import com.zentelix.android.data.db.entry.SearchHistory
import com.zentelix.android.data.db.entry.SearchProductHistory

/**
 * Raising version needs a matching Migration added in buildDatabase, because no destructive
 * fallback is configured and Room refuses to open an older file it cannot migrate.
 */
@Database(
    entities = [
        ProductCollect::class,
        ProductFootprint::class,
        SearchHistory::class,
        SearchProductHistory::class,
        ProductReadNote::class
    ],
    version = 3, exportSchema = true
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun productCollectDao(): ProductCollectDao
    abstract fun productFootprintDao(): ProductFootprintDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun searchProductHistoryDao(): SearchProductHistoryDao
    abstract fun productReadNoteDao(): ProductReadNoteDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a database.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                DATABASE_NAME
            )
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                    }
                })
                .addMigrations(DbUpdate.migration_1_2, DbUpdate.migration_2_3)
                .build()
        }
    }
}
