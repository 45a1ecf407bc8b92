/*
 * Processes a file by calling the data repository's trimLogs with the drop flag and size limit
 * exactly as given. The nullable String result is returned unchanged.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import com.telvivel.welvirix.app.services.logging.repositories.ElkLoggerDataRepo
import java.io.File

class LogFileProcessorImpl(private val repo: ElkLoggerDataRepo) : LogFileProcessor {
    override fun process(file: File, dropOldLogEntries: Boolean, logsSizeLimit: Int) = repo.trimLogs(file, dropOldLogEntries, logsSizeLimit)
}
