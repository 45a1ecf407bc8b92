package com.telvivel.welvirix.app.utils.providers

import android.content.Context
import java.text.DateFormat

/**
 * The date and time formats of the device's locale and settings. A null context means the
 * provider's own context.
 */
interface CacheProvider {

    fun getTimeFormat(context: Context?): DateFormat

    fun getLongDateFormat(context: Context?): DateFormat

    fun getDateFormat(context: Context?): DateFormat

    fun is24HourFormat(context: Context?): Boolean

    fun getMediumDateFormat(context: Context?): DateFormat
}
