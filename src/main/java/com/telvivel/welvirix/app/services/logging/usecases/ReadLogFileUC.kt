package com.telvivel.welvirix.app.services.logging.usecases

import java.io.File

interface ReadLogFileUC {
    /**
     * A failed Result when the file cannot be read.
     */
    fun execute(file: File): Result<ByteArray>
}
