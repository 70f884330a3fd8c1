/*
 * Date and time helpers: a compact timestamp string, the epoch time in milliseconds as text, and
 * checks of whether a millisecond time falls on today or yesterday in the device time zone. Both
 * checks build a Calendar and compare it to the current one through isSameDay.
 */
package com.garreria.melanin.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * Read once when the object is first used, so a later change of the default locale is not
     * picked up.
     */
    private var locale: Locale = Locale.getDefault()

    fun formatNow(): String {
        // Gives 14 digits: four for the year, then month, day, 24-hour hour, minute and second.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", locale)
        return sdf.format(Date())
    }

    fun currentMillisString(): String {
        return System.currentTimeMillis().toString()
    }

    /**
     * Matching year and day-of-year means the same calendar day; both calendars need the same time
     * zone, as default instances share.
     */
    fun isSameDay(cal1: Calendar, cal2: Calendar) = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
            cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)

    fun isToday(timeInMillis: Long): Boolean {
        val calDate = Calendar.getInstance()
        calDate.timeInMillis = timeInMillis
        return isSameDay(calDate, Calendar.getInstance())
    }

    fun isYesterday(timeInMillis: Long): Boolean {
        val calDate = Calendar.getInstance()
        calDate.timeInMillis = timeInMillis
        // Calendar.add rolls over the year, so on the first day of a year yesterday is in the
        // previous year.
        val yesterday = Calendar.getInstance().also { it.add(Calendar.DAY_OF_YEAR, -1) }
        return isSameDay(calDate, yesterday)
    }

}
