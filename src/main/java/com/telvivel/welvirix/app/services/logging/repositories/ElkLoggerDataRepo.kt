/*
 * Interface for trimming, reading, collecting and sending log data to ELK.
 */
package com.telvivel.welvirix.app.services.logging.repositories

import java.io.File

interface ElkLoggerDataRepo {
    /**
     * Returns a nullable String, so callers must handle the null case.
     */
    fun trimLogs(file: File, dropOldLogEntries: Boolean, logsSizeLimit: Int): String?
    fun readFile(file: File): Result<ByteArray>
    suspend fun sendLogsToELK(rawBytes: ByteArray): Result<Any>
    fun collectLogs(outputFiles: Array<File>, currentTime: Long, logsSearchWaitTime: Long, sessionId: String): String
}
