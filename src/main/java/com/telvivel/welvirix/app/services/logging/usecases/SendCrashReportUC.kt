/*
 * A single-method use case contract that takes an ElkCrashReport to send.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import com.telvivel.welvirix.app.services.logging.data.ElkCrashReport

interface SendCrashReportUC {
    fun execute(data: ElkCrashReport)
}
