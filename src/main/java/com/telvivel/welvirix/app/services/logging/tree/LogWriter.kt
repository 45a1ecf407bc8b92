/*
 * Lets implementers write Elk-formatted log entries into a buffered file writer they hold.
 * appendLogManually builds an entry tagged with the implementing class name and appends it.
 * recreateFileWriter replaces the writer with a new one for a given file.
 */
package com.telvivel.welvirix.app.services.logging.tree

import com.telvivel.welvirix.app.services.logging.formatters.ElkFormatter
import com.telvivel.welvirix.app.utils.providers.FileUtils
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import app.logging4.LogEntryFactory
import app.logging2.TaggedLogger

interface LogWriter {
    val logger: TaggedLogger
    val formatter: ElkFormatter
    val fileLimit: Int
    val recordFactory: LogEntryFactory
    val writerFactory: FileUtils
    var writer: BufferedWriter?

    @Throws(IOException::class)
    fun appendLogManually(
        priority: Int,
        message: String,
        sessionId: String? = null,
    ) {
        // Does nothing while writer is null, for example after recreateFileWriter failed to open
        // the file.
        writer?.append(
            formatter.format(
                recordFactory.createEntry(
                    priority = priority,
                    tag = this::class.simpleName,
                    message = message,
                    t = null,
                ),
                sessionId,
            ),
        )
    }

    fun recreateFileWriter(
        file: File,
        clearContent: Boolean = true,
    ) {
        logger.debug("recreateFileWriter clearContent $clearContent")
        // Errors from closing are ignored so that a broken old writer does not stop a new one from
        // opening.
        runCatching { writer?.close() }
        // clearContent true opens the file with append false and truncates it; if opening fails,
        // writer becomes null.
        writer = try {
            writerFactory.newBufferedWriter(
                file,
                append = !clearContent,
            )
        } catch (e: Exception) {
            logger.info("Could not open ElkTemp file $e")
            null
        }
    }
}
