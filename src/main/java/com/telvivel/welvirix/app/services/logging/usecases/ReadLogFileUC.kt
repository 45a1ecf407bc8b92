package com.telvivel.welvirix.app.services.logging.usecases

import java.io.File

interface ReadLogFileUC {
    /**
     * The return type is Any, so callers must check or cast the result themselves.
     */
    fun execute(file: File): Any
}
