/*
 * A content provider that stores and serves nothing. Each query, insert and getType returns null,
 * delete returns zero and update returns -1.
 */
package com.zentelix.android.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class ThirdProvider : ContentProvider() {
    /**
     * Returning false reports to the system that the provider did not load successfully.
     */
    override fun onCreate(): Boolean {
        return false
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    /**
     * This reports -1 rows changed, unlike delete, which reports 0.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return -1;
    }
}
