/*
 * A suspending upload use case that hands raw log bytes to the repository's sendLogsToELK and
 * returns its Result.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import com.telvivel.welvirix.app.services.logging.repositories.ElkLoggerDataRepo

class SendLogsToElkUCImpl(private val repo: ElkLoggerDataRepo) : SendLogsToElkUC {
    override suspend fun execute(rawBytes: ByteArray) = repo.sendLogsToELK(rawBytes)
}
