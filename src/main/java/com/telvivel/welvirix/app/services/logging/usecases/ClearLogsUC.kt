/*
 * A single-method use case contract for clearing logs when execute() is called.
 */
package com.telvivel.welvirix.app.services.logging.usecases

interface ClearLogsUC {
    fun execute()
}
