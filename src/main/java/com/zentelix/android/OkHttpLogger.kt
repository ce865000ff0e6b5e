/*
 * Writes a message, plus any throwable's stack trace, to Logcat under tag OkHttp at WARN or DEBUG,
 * splitting it at newlines and then into pieces of at most 4000 characters so long lines stay
 * within Logcat's entry size.
 */
package com.zentelix.android

import android.util.Log

object OkHttpLogger {
    /**
     * @param level Log.WARN 时以 WARN 输出，其余以 DEBUG 输出
     */
    fun log(level:Int,message:String,t:Throwable?=null){
        var lev =
            if (level == Log.WARN)
                Log.WARN
            else Log.DEBUG
        var msg = message
        if (t!=null){
            msg += "\n"+Log.getStackTraceString(t)
        }
        var i = 0
        val length = msg.length
        while (i < length) {
            var newline = msg.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                val end = minOf(newline, i + 4000)
                Log.println(lev, "OkHttp", msg.substring(i, end))
                i = end
            } while (i < newline)
            // Steps past the newline itself. Example: "ab\n\ncd" prints "ab", then an empty entry,
            // then "cd"; an empty message prints nothing.
            i++
        }
    }
}
