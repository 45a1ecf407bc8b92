/*
 * Declares day-level checks on Calendar values: start of day, weekend, today, future and same-day
 * comparison.
 */
package com.telvivel.welvirix.app.utils.providers

import java.util.Calendar

interface CalendarHelper {
    fun startOfDay(calendar: Calendar): Calendar
    fun isWeekend(calendar: Calendar): Boolean
    fun isToday(calendar: Calendar): Boolean
    fun isInFuture(calendar: Calendar): Boolean
    fun isSameDay(first: Calendar, second: Calendar): Boolean
}
