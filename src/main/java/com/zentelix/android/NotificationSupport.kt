package com.zentelix.android

import android.os.Build

/**
 * What the running Android release offers for notifications.
 */
object NotificationSupport {
    /** Notification settings can be read (KitKat on). */
    fun canReadSettings(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

    /** Notifications are posted through channels (Oreo on). */
    fun supportsChannels(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
