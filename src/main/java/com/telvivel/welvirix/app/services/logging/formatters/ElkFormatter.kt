/*
 * Contract for turning raw log entries and crash reports into single serialized strings for ELK.
 */
package com.telvivel.welvirix.app.services.logging.formatters

import com.telvivel.welvirix.app.services.logging.data.ElkCrashReport
import com.telvivel.welvirix.app.services.logging.data.ElkRawEntry

interface ElkFormatter {
    /**
     * sessionId defaults to null here, and implementations inherit this default because overrides
     * cannot redeclare it.
     */
    fun format(logEntry: ElkRawEntry, sessionId: String? = null): String
    fun formatCrash(crashEntry: ElkCrashReport): String
}
