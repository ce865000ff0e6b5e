/*
 * Lets Room store Calendar columns as epoch-millisecond Long values and rebuild a Calendar on
 * read.
 */
package com.zentelix.android.data.db

import androidx.room.TypeConverter
import java.util.Calendar

class Converters {
    @TypeConverter
    fun datestampToCalendar(value: Long): Calendar =
        Calendar.getInstance().apply { timeInMillis = value }

    @TypeConverter
    fun calendarToDatestamp(calendar: Calendar): Long = calendar.timeInMillis
}
