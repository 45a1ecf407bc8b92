/*
 * Stops core logging by calling the static LogManager.stopCoreLogging; this class holds no state.
 */
package com.telvivel.welvirix.app.services.logging.usecases

import com.telvivel.welvirix.hcpservice.LogManager

class StopCoreLoggingUCImpl : StopCoreLoggingUC {
    override fun execute() = LogManager.stopCoreLogging()
}
