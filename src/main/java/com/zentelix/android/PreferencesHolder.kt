/*
 * Holds the app's single private SharedPreferences file. init must run before instance is read,
 * otherwise the lateinit access throws.
 */
package com.zentelix.android

import android.content.Context
import android.content.SharedPreferences

import com.zentelix.android.app.MyApplication

object PreferencesHolder {
    lateinit var instance: SharedPreferences

    fun init(application: MyApplication) {
        instance = application.getSharedPreferences("zjs", Context.MODE_PRIVATE)
    }
}
