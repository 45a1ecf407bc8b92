/*
 * Implements the crash report clearing use case by delegating to the file repository's clearLogs,
 * with no other work around the call.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import com.telvivel.welvirix.app.services.logging.repositories.ElkLogFileRepo

class ClearCrashReportsUCImpl(private val repo: ElkLogFileRepo) : ClearCrashReportsUC {
    override fun execute() {
        repo.clearLogs()
    }
}
