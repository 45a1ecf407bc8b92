package com.telvivel.welvirix.app.services.logging.usecases

interface SendLogsToElkUC {
    /**
     * @param rawBytes raw bytes of the log file
     */
    suspend fun execute(rawBytes: ByteArray): Result<Any>
}
