/*
 * Interface for operations on log files, log setup and crash reports.
 */
package com.telvivel.welvirix.app.services.logging.repositories

import com.telvivel.welvirix.app.services.logging.data.ElkCrashReport
import java.io.File

interface ElkLogFileRepo {
    fun getLogFiles(): List<File>

    fun clearLogs()
    fun refreshLogging()
    fun flushLogs()

    fun saveCrashReport(data: ElkCrashReport)
}
