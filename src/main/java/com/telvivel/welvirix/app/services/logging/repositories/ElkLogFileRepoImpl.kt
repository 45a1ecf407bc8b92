/*
 * Passes each call straight to TimberConfigurator. The target names differ from the interface
 * names: clearLogs calls configureLogger, refreshLogging calls flushLogs, and flushLogs calls
 * applyUdpSettings.
 */
package com.telvivel.welvirix.app.services.logging.repositories

import com.telvivel.welvirix.app.services.logging.data.ElkCrashReport
import com.telvivel.welvirix.app.services.logging.sources.TimberConfigurator
import java.io.File

class ElkLogFileRepoImpl(
    private val source: TimberConfigurator
) : ElkLogFileRepo {
    override fun getLogFiles(): List<File> {
        return source.getLogFiles()
    }

    override fun saveCrashReport(data: ElkCrashReport) {
        return source.sendCrashReport(data)
    }

    override fun clearLogs() {
        source.configureLogger()
    }

    override fun refreshLogging() {
        source.flushLogs()
    }

    override fun flushLogs() {
        source.applyUdpSettings()
    }
}
