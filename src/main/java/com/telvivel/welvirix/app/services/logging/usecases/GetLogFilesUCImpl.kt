/*
 * Lists log files by returning the file repository's getLogFiles result directly, with no
 * filtering or sorting.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import com.telvivel.welvirix.app.services.logging.repositories.ElkLogFileRepo
import java.io.File

class GetLogFilesUCImpl(private val repo: ElkLogFileRepo) : GetLogFilesUC {
    override fun execute(): List<File> = repo.getLogFiles()
}
