package com.zentelix.android

import android.content.Context

/**
 * Callback receiving a context and an optional status string.
 */
interface StatusListener {
    fun onStatus(context: Context, status: String?)
}
