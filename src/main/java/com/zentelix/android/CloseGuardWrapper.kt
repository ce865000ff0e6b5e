/*
 * Wraps the Android CloseGuard class through reflection so leak tracking runs where that class
 * exists and does nothing elsewhere. Callers keep the object returned by open and pass it to
 * warnIfOpen later.
 */
package com.zentelix.android

import java.lang.reflect.Method

class CloseGuardWrapper(
    @JvmField val getMethod: Method?,
    @JvmField val openMethod: Method?,
    @JvmField val warnIfOpenMethod: Method?
) {

    fun open(closer: String): Any? {
        // A null getMethod means the factory lookup failed, so no guard is made.
        if (getMethod == null) { return null }

        return try {
            val closeGuardInstance = getMethod.invoke(null)
            openMethod!!.invoke(closeGuardInstance, closer)
            closeGuardInstance
        } catch (ignored: Exception) {
            // Any reflection failure, including a failed open call, yields null instead of a
            // guard.
            null
        }
    }

    fun warnIfOpen(closeGuardInstance: Any?): Boolean {
        if (closeGuardInstance == null) return false

        return try {
            warnIfOpenMethod!!.invoke(closeGuardInstance)
            true
        } catch (ignored: Exception) {
            false
        }
    }

    companion object Factory {
        fun create(): CloseGuardWrapper {
            return try {
                // Android
                val closeGuardClass = Class.forName("dalvik.system.CloseGuard")
                val getMethod: Method = closeGuardClass.getMethod("get")
                val openMethod: Method = closeGuardClass.getMethod("open", String::class.java)
                val warnIfOpenMethod: Method = closeGuardClass.getMethod("warnIfOpen")
                CloseGuardWrapper(getMethod, openMethod, warnIfOpenMethod)
            } catch (ignored: Exception) {
                // Any missing class or method leaves all three handles null.
                CloseGuardWrapper(null, null, null)
            }
        }
    }
}
