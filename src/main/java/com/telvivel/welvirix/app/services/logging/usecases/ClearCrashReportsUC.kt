/*
 * A single-method use case contract; implementations clear stored crash report data when execute()
 * is called.
 */
package com.telvivel.welvirix.app.services.logging.usecases

interface ClearCrashReportsUC {
    fun execute()
}
