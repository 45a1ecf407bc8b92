/*
 * Builds one human-readable log line per call in logcat style. For example, Log.WARN with tag Net
 * on thread main gives "<time> W/Net(main) : msg" ending in a newline.
 */
package com.telvivel.welvirix.app.services.logging.formatters

import android.annotation.SuppressLint
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date

class LogcatFormatter {

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("MM-dd HH:mm:ss:SSS")
    private val priorityPrefixes = hashMapOf(
        Log.VERBOSE to "V/",
        Log.DEBUG to "D/",
        Log.INFO to "I/",
        Log.WARN to "W/",
        Log.ERROR to "E/",
        Log.ASSERT to "WTF/"
    )

    fun format(priority: Int, tag: String?, message: String): String {
        // An unknown priority gives an empty prefix, and a null tag prints as nothing.
        val prefix = priorityPrefixes[priority] ?: ""
        return buildString {
            append(synchronized(dateFormat) { dateFormat.format(Date()) })
            append(' ')
            append(prefix)
            append(tag ?: "")
            append("(")
            append(Thread.currentThread().name)
            append(") : ")
            append(message)
            append('\n')
        }
    }
}
