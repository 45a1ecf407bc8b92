/*
 * Reads a log file through the data repository and returns its Result as is, so read failures stay
 * inside that Result.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import com.telvivel.welvirix.app.services.logging.repositories.ElkLoggerDataRepo
import java.io.File

class ReadLogFileUCImpl(private val repo: ElkLoggerDataRepo) : ReadLogFileUC {
    override fun execute(file: File): Result<ByteArray> = repo.readFile(file)
}
