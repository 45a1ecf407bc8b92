/*
 * Puts the static day checks of CalendarUtils behind the CalendarHelper interface so callers can
 * be handed a replaceable instance; each method passes its arguments through unchanged.
 */
package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.utils.CalendarUtils
import com.telvivel.welvirix.app.utils.Injectable
import java.util.Calendar

@Injectable
open class CalendarHelperImpl : CalendarHelper {
    /**
     * The start of the day is whatever CalendarUtils.getMidnight returns for this calendar.
     */
    override fun startOfDay(calendar: Calendar): Calendar = CalendarUtils.getMidnight(calendar)

    override fun isWeekend(calendar: Calendar): Boolean = CalendarUtils.isWeekend(calendar)

    override fun isToday(calendar: Calendar): Boolean = CalendarUtils.isToday(calendar)

    override fun isInFuture(calendar: Calendar): Boolean = CalendarUtils.isInFuture(calendar)

    override fun isSameDay(first: Calendar, second: Calendar): Boolean = CalendarUtils.isSameDay(first, second)
}
