/*
 * Starts core logging by calling the static LogManager.startCoreLogging; this class holds no
 * state.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import com.telvivel.welvirix.hcpservice.LogManager

class StartCoreLoggingUCImpl : StartCoreLoggingUC {
    override fun execute() = LogManager.startCoreLogging()
}
