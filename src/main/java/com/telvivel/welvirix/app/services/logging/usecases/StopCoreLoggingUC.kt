/*
 * A single-method use case contract for stopping core logging.
 */
package com.telvivel.welvirix.app.services.logging.usecases

interface StopCoreLoggingUC {
    fun execute()
}
