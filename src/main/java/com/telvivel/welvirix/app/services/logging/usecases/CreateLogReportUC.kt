/*
 * Contract for building a log report string from output files, a current time, a search wait time
 * and a session id.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import java.io.File

interface CreateLogReportUC {
    fun buildReport(outputFiles: Array<File>, currentTime: Long, logsSearchWaitTime: Long, sessionId: String): String
}
