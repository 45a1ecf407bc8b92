/*
 * A single-method use case contract for clearing the log cache when execute() is called.
 */
package com.telvivel.welvirix.app.services.logging.usecases

interface ClearLogCacheUC {
    fun execute()
}
