/*
 * Shared values for ELK records: the schema URL, the byte cap and the level names.
 */
package com.telvivel.welvirix.app.services.logging.formatters

import android.util.Log

object LogConstants {

    const val SCHEMA_URL = "http://www.appliance-cloud.example/schemas/logging/v0/logging-0.0.1.schema.json"

    /**
     * Byte limit in UTF-8, applied by ElkFormatterImpl's truncate.
     */
    const val MAX_LENGTH = 32000

    /**
     * Priorities missing from this map give null, which callers turn into an empty string with
     * orEmpty.
     */
    val priorityNames = mapOf(
        Log.VERBOSE to "TRACE",
        Log.DEBUG to "DEBUG",
        Log.INFO to "INFO",
        Log.WARN to "WARN",
        Log.ERROR to "ERROR",
        Log.ASSERT to "FATAL"
    )
}
