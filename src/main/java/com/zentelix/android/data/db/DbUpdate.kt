/*
 * Holds the schema steps Room replays when opening an older file: version 1 to 2 adds
 * search_history, and 2 to 3 adds the read-note and searched-product tables.
 */
package com.zentelix.android.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DbUpdate {
    val migration_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `update_date` INTEGER NOT NULL)")
        }
    }

    val migration_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The column names and types in these statements must match the entities exactly, or
            // Room's schema check after migrating fails.
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_product_read_note` (`id` TEXT NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_search_product_history` (`id` TEXT NOT NULL, `content` TEXT NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
    }
}
