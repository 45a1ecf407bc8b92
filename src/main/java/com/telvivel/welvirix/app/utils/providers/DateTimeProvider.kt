package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.extensions.getMinutesOfDay
import rx.Observable
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Declared open so it can be subclassed.
 */
@Injectable
open class DateTimeProvider {
    /**
     * Provides a stream of information about the time of day as Minutes of Day.
     * Minutes are computed based on the local time zone currently set on the Operating System.
     */
    fun currentMinutesOfDay(updateInterval: Long, unit: TimeUnit) =
        Observable.interval(updateInterval, unit)
            .startWith(0L)
            .map { currentCalendar().getMinutesOfDay() }

    /**
     * Returns a new Date on every call.
     */
    fun currentDate() = Date()

    /**
     * Uses the default time zone and locale at the moment of the call.
     */
    fun currentCalendar(): Calendar = Calendar.getInstance()
}
