/*
 * Contract for repairing a log file's JSON entries, wrapping a file into an upload body, sending
 * that body to ELK and collecting recent historic entries.
 */
package com.telvivel.welvirix.app.services.logging.sources

import java.io.File

interface ElkLoggerDataSource {

    fun checkRawPayload(
        file : File,
        dropOldLogEntries: Boolean = true,
        logsSizeLimit: Int = DEFAULT_LOGS_SIZE_LIMIT
    ): String?

    fun wrapFileAsPayload(file: File): Result<ByteArray>

    suspend fun sendLogsToELK(rawBytes: ByteArray): Result<Any>
    fun getHistoricLogs(outputFiles:Array<File>, currentTime:Long, logsSearchWaitTime: Long, sessionId: String): String
}
