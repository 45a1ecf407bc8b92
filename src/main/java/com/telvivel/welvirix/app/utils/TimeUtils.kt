/*
 * Provides minute-of-day arithmetic, a 24-hour HH:mm formatter and Date to Calendar conversion.
 */
package com.telvivel.welvirix.app.utils

import android.annotation.SuppressLint

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@SuppressLint("SimpleDateFormat")
fun createTimeFormat() =
        SimpleDateFormat("HH:mm")

/**
 * Floors, so 125 gives 2 and -30 gives -1.
 */
fun minutesToHours(minutes: Int) =
        Math.floor(minutes / 60.0).toInt()

fun minuteOfHour(time: Int) =
        time % 60

/**
 * 14:35 gives 875.
 */
fun minutesOfDay(cal: Calendar) =
        cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)

fun toCalendar(date: Date) =
        Calendar.getInstance().apply {
            time = date
        }
