/*
 * Clears the log cache by calling flushLogs on the file repository; this class holds no state and
 * adds nothing around that call.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import com.telvivel.welvirix.app.services.logging.repositories.ElkLogFileRepo

class ClearLogCacheUCImpl(private val repo: ElkLogFileRepo) : ClearLogCacheUC {
    override fun execute() {
        repo.flushLogs()
    }
}
