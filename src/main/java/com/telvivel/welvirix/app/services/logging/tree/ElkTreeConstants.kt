/*
 * Holds constants for the Elk logging tree, including its log tag.
 */
package com.telvivel.welvirix.app.services.logging.tree

object ElkTreeConstants {
    const val TAG = "ElkLoggerTree"

    @Suppress("MagicNumber")
    private const val MAX_FILE_SIZE = 2_097_152 // 2 MB
}
