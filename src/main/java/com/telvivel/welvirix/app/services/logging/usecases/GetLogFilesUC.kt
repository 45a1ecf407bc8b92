/*
 * Contract for a use case that lists the available log files.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import java.io.File

interface GetLogFilesUC {
    fun execute(): List<File>
}
