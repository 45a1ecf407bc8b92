/*
 * Constants for the ELK logger tree: its tag, buffer size, upload timeout and retry limit.
 */
package com.telvivel.welvirix.app.services.logging.tree

object ElkLoggerSettings {
    const val loggerTag = "ProdElkLoggerTree"

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes, which is 2 MiB.
     */
    private const val bufferSizeBytes = 2 * 1024 * 1024

    private const val uploadTimeoutMillis = 120_000L

    const val retryLimit = 3
}
