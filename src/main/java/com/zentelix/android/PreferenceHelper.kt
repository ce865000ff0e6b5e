/*
 * Thin helpers over SharedPreferences that return the given default when a key is missing.
 */
package com.zentelix.android

import android.content.SharedPreferences

/**
 * Typed reads and writes of the app's preferences; writes are applied asynchronously.
 */
object PreferenceHelper {
    /**
     * The elvis turns a null from getString into defValue, keeping the return non-null.
     */
    fun getString(preferences: SharedPreferences, key: String, defValue: String): String =
        preferences.getString(key, defValue) ?: defValue

    fun getBoolean(preferences: SharedPreferences, key: String, defValue: Boolean): Boolean =
        preferences.getBoolean(key, defValue)

    fun putBoolean(preferences: SharedPreferences, key: String, value: Boolean) {
        // apply updates memory at once and writes the file in the background.
        preferences.edit().putBoolean(key, value).apply()
    }

    fun putLong(preferences: SharedPreferences, key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }
}
