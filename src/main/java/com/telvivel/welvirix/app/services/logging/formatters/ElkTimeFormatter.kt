package com.telvivel.welvirix.app.services.logging.formatters

/**
 * Converts epoch milliseconds to and from timestamp strings.
 */
interface ElkTimeFormatter {
    fun format(time: Long): String
    fun parse(time: String): Long
}
