/*
 * Hands out the platform's date and time formats, which follow the device locale and its
 * 12/24-hour setting, through the CacheProvider interface so callers get a replaceable object
 * instead of static calls.
 */
package com.telvivel.welvirix.app.utils.providers

import android.content.Context
import com.telvivel.welvirix.app.utils.Injectable
import java.text.DateFormat

@Injectable
open class AndroidDateFormatProvider(private val context: Context): CacheProvider {

    /**
     * A null context argument falls back to the constructor's context, and every method here
     * follows the same rule.
     */
    override fun getTimeFormat(context: Context?): DateFormat = android.text.format.DateFormat.getTimeFormat(context ?: this.context)

    override fun getLongDateFormat(context: Context?): DateFormat = android.text.format.DateFormat.getLongDateFormat(context ?: this.context)

    override fun getDateFormat(context: Context?): DateFormat = android.text.format.DateFormat.getDateFormat(context ?: this.context)

    override fun is24HourFormat(context: Context?): Boolean = android.text.format.DateFormat.is24HourFormat(context ?: this.context)

    override fun getMediumDateFormat(context: Context?): DateFormat = android.text.format.DateFormat.getMediumDateFormat(context ?: this.context)

}
