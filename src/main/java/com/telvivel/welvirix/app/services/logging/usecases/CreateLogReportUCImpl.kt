/*
 * Builds the report by passing every argument unchanged to the data repository's collectLogs and
 * returning its string. This class adds no checks of its own, so empty file arrays or odd times
 * reach the repository as given.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import com.telvivel.welvirix.app.services.logging.repositories.ElkLoggerDataRepo
import java.io.File

class CreateLogReportUCImpl(private val repo: ElkLoggerDataRepo) : CreateLogReportUC {
    override fun buildReport(outputFiles: Array<File>, currentTime: Long, logsSearchWaitTime: Long, sessionId: String) =
        repo.collectLogs(outputFiles, currentTime, logsSearchWaitTime, sessionId)
}
