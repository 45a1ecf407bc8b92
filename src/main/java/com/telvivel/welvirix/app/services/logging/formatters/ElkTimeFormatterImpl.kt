/*
 * Formats and parses UTC timestamps such as 1970-01-01T00:00:00.000Z for epoch 0, using one shared
 * SimpleDateFormat.
 */
package com.telvivel.welvirix.app.services.logging.formatters

import android.annotation.SuppressLint
import com.telvivel.welvirix.app.utils.runOrDefault
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class ElkTimeFormatterImpl : ElkTimeFormatter {

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * SimpleDateFormat is not thread-safe, so every use locks on the instance.
     */
    override fun format(time: Long): String = synchronized(dateFormat) { dateFormat.format(Date(time)) }

    /**
     * Returns 0L when parse yields null; 0L is also the fallback passed to runOrDefault.
     */
    override fun parse(time: String): Long = runOrDefault(0L) {
        synchronized(dateFormat) { dateFormat.parse(time)?.time ?: 0L }
    }
}
