/*
 * Each setter finds the public method of that name on the settings object's runtime class and
 * invokes it with the value; the getter always returns 0.
 */
package com.zentelix.android

import android.webkit.WebSettings

// WebSettings' application cache, which Android dropped in API 33: set through the release's own method where it
// still has one, and nothing where it has none.

var WebSettings.appCacheMaxSize: Long
    get() = 0L
    set(value) = callAppCache("setAppCacheMaxSize", Long::class.javaPrimitiveType!!, value)

fun WebSettings.setAppCachePath(path: String) = callAppCache("setAppCachePath", String::class.java, path)

fun WebSettings.setAppCacheEnabled(flag: Boolean) = callAppCache("setAppCacheEnabled", Boolean::class.javaPrimitiveType!!, flag)

private fun WebSettings.callAppCache(name: String, type: Class<*>, value: Any) {
    // Only a missing method is ignored; an exception from the method itself surfaces as
    // InvocationTargetException.
    try {
        javaClass.getMethod(name, type).invoke(this, value)
    } catch (e: NoSuchMethodException) {
    }
}
