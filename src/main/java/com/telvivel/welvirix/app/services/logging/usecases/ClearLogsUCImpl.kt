/*
 * The clear-logs use case forwards to the file repository's refreshLogging and adds nothing around
 * that call.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import com.telvivel.welvirix.app.services.logging.repositories.ElkLogFileRepo

class ClearLogsUCImpl(private val repo: ElkLogFileRepo) : ClearLogsUC {
    override fun execute() {
        repo.refreshLogging()
    }
}
