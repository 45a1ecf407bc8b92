/*
 * Contract for processing one log file under a size limit, with an option to drop old entries.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import java.io.File

interface LogFileProcessor {
    fun process(file: File, dropOldLogEntries: Boolean, logsSizeLimit: Int): String?
}
