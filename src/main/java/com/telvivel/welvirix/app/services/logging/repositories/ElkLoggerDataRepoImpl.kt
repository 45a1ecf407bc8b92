/*
 * Thin adapter that renames ElkLoggerDataRepo calls onto ElkLoggerDataSource methods and adds no
 * logic of its own. It returns each source result unchanged, including Result failures.
 */
package com.telvivel.welvirix.app.services.logging.repositories

import com.telvivel.welvirix.app.services.logging.sources.ElkLoggerDataSource
import java.io.File

class ElkLoggerDataRepoImpl(
    private val source: ElkLoggerDataSource
) : ElkLoggerDataRepo {
    /**
     * trimLogs maps to checkRawPayload, and readFile maps to wrapFileAsPayload.
     */
    override fun trimLogs(file: File, dropOldLogEntries: Boolean, logsSizeLimit: Int): String? {
        return source.checkRawPayload(file, dropOldLogEntries, logsSizeLimit)
    }

    override fun readFile(file: File): Result<ByteArray> {
        return source.wrapFileAsPayload(file)
    }

    override suspend fun sendLogsToELK(rawBytes: ByteArray): Result<Any> {
        return source.sendLogsToELK(rawBytes)
    }

    /**
     * collectLogs maps to getHistoricLogs, with the arguments passed in the same order.
     */
    override fun collectLogs(outputFiles: Array<File>, currentTime: Long, logsSearchWaitTime: Long, sessionId: String): String {
        return source.getHistoricLogs(outputFiles, currentTime, logsSearchWaitTime, sessionId)
    }
}
