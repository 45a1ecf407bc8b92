@file:JvmName("CalendarExtensionsKt")

package com.telvivel.welvirix.app.utils.extensions

import java.util.Calendar

/**
 * Minutes since midnight, 0 to 1439; 13:45 gives 825.
 */
fun Calendar.getMinutesOfDay(): Int = get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE)

/**
 * True from 10:00 up to, but not including, 17:30.
 */
fun Calendar.isWithinWorkingHours(): Boolean {
    // Clones keep this calendar's time zone and milliseconds; only the time of day changes.
    val start = clone() as Calendar
    start.set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 10, 0, 0)
    start.timeInMillis = start.timeInMillis - 1 //One milli earlier so the start time itself is included
    val end = clone() as Calendar
    end.set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 17, 30, 0)
    end.timeInMillis = end.timeInMillis - 1 //One milli earlier so the end time itself is excluded
    return time.after(start.time) && time.before(end.time)
}

/**
 * True from 17:30 up to, but not including, 22:30.
 */
fun Calendar.isWithinEveningWindow(): Boolean {
    val start = clone() as Calendar
    start.set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 17, 30, 0)
    start.timeInMillis = start.timeInMillis - 1 //One milli earlier so the start time itself is included
    val end = clone() as Calendar
    end.set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 22, 30, 0)
    end.timeInMillis = end.timeInMillis - 1 //One milli earlier so the end time itself is excluded
    return time.after(start.time) && time.before(end.time)
}

/**
 * True from 02:30 up to, but not including, 10:00; the four windows cover the whole day without
 * overlap.
 */
fun Calendar.isWithinNightWindow(): Boolean {
    val start = clone() as Calendar
    start.set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 2, 30, 0)
    start.timeInMillis = start.timeInMillis - 1 //One milli earlier so the start time itself is included
    val end = clone() as Calendar
    end.set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 10, 0, 0)
    end.timeInMillis = end.timeInMillis - 1 //One milli earlier so the end time itself is excluded
    return time.after(start.time) && time.before(end.time)
}

fun Calendar.isWithinLateNightWindow(): Boolean {
    val start = clone() as Calendar
    start.set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 22, 30, 0)
    start.timeInMillis = start.timeInMillis - 1 //One milli earlier so the start time itself is included
    val end = clone() as Calendar
    end.set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 2, 30, 0)
    end.timeInMillis = end.timeInMillis - 1 //One milli earlier so the end time itself is excluded
    // The window crosses midnight, hence the or: 23:00 and 01:00 match, 02:30 does not.
    return time.after(start.time) || time.before(end.time)
}

fun Calendar.isSameDay(now: Calendar = Calendar.getInstance()): Boolean {
    return get(Calendar.YEAR) == now.get(Calendar.YEAR) && get(Calendar.MONTH) == now.get(Calendar.MONTH) && get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)
}

fun Calendar.isYesterday(now: Calendar = Calendar.getInstance()): Boolean {
    val yesterday = now.clone() as Calendar
    // add() rolls over month and year, so 1 January gives 31 December.
    yesterday.add(Calendar.DAY_OF_MONTH, -1)
    return get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && get(Calendar.MONTH) == yesterday.get(Calendar.MONTH) && get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH)
}
