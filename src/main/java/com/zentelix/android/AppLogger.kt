/*
 * Thin wrappers over android.util.Log. log writes at info level and error at error level, both
 * under the default tag unless one is passed.
 */
package com.zentelix.android

import android.util.Log

/**
 * The app's log: messages go to logcat under the tag "zjs" unless a tag is given.
 */
object AppLogger {
    private const val TAG = "zjs"

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
