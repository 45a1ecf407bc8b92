/*
 * Sending a crash report here only means handing it to the file repository's saveCrashReport. No
 * network call happens in this class.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import com.telvivel.welvirix.app.services.logging.data.ElkCrashReport
import com.telvivel.welvirix.app.services.logging.repositories.ElkLogFileRepo

class SendCrashReportUCImpl(private val repo: ElkLogFileRepo) : SendCrashReportUC {
    override fun execute(data: ElkCrashReport) {
        repo.saveCrashReport(data)
    }
}
