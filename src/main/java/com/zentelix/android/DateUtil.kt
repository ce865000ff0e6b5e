/*
 * Both helpers build their Calendar from the current default time zone on each call.
 */
package com.zentelix.android

import java.util.Calendar
import java.util.Date

/**
 * Calendar-day helpers in the device's time zone.
 */
object DateUtil {
    /** True when both dates fall on the same calendar day. */
    fun isSameDay(first: Date, second: Date): Boolean {
        val a = Calendar.getInstance().apply { time = first }
        val b = Calendar.getInstance().apply { time = second }
        // Year and day of year together identify a day, so 31 December and 1 January of the next
        // year differ.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /** Today at [hour]:[minute]:00.000. */
    fun timeOf(hour: Int, minute: Int): Date {
        val calendar = Calendar.getInstance()
        // Calendar is lenient by default, so out-of-range values roll over: timeOf(25, 0) gives
        // 01:00 tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }
}
