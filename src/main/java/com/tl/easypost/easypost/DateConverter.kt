/*
 * Room converter that stores a Date as its epoch-millisecond Long; null stays null.
 */
package com.tl.easypost.easypost

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {

    @TypeConverter
    fun fromLong(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun toLong(date: Date?): Long? {
        return date?.time
    }
}
