/*
 * A single-method use case contract for starting core logging.
 */
package com.telvivel.welvirix.app.services.logging.usecases

interface StartCoreLoggingUC {
    fun execute()
}
