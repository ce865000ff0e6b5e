/*
 * Logger sink forwarding each message at INFO level, with no throwable.
 */
package com.zentelix.android

import android.util.Log

public class LogcatLogger : Logger.Sink {

    override fun log(message: String) {
        LogManager.instance.current().log(Log.INFO, message, null)
    }
}
