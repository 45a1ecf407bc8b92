/*
 * Writes redacted Timber messages into rotating files through a java.util.logging Logger that owns
 * one FileHandler. Each log call formats the message on the calling thread and pushes level, text
 * and throwable into a PublishSubject. A single-thread executor drains the subject and hands each
 * entry to the logger, so file writes leave the caller's thread but keep their order. resetFiles
 * closes the handler, deletes the numbered files and attaches a new handler. close stops the
 * subscription, then the executor, then the handler.
 */
package com.telvivel.welvirix.app.services.logging.tree

import android.util.Log
import com.telvivel.welvirix.app.services.logging.formatters.LogcatFormatter
import java.io.File
import java.util.concurrent.Executors
import java.util.logging.FileHandler
import java.util.logging.Formatter
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

private const val TAG = "FileLoggerTree"
private const val SEPARATOR = '/'
/**
 * FileHandler's token for the rotation number; logFileName substitutes it, or appends the number
 * after a dot as FileHandler does when the pattern lacks it.
 */
const val LOG_NUMBER_PLACEHOLDER = "%g"

/**
 * Timber tree that writes log messages asynchronously into a set of rotating log files.
 *
 * @param priority Minimum priority that is logged
 * @param logPath Directory of the log files
 * @param fileName File name pattern of the log files
 * @param sizeLimit Maximum size of a single log file in bytes
 * @param fileLimit Number of log files to rotate through
 */
@SuppressWarnings("ComplexCondition", "VariableNaming")
class FileLoggerTree(
    priority: Int,
    logPath: String = "",
    fileName: String = "",
    private val sizeLimit: Int = 2_097_152,
    private val fileLimit: Int = 3
) : RedactingTree(priority), AutoCloseable {

    private var fileHandler: FileHandler? = null
    private val logger: Logger = NamedLogger.create(TAG)
    private val filePattern: String = "$logPath$SEPARATOR$fileName"
    private val formatter = LogcatFormatter()
    /**
     * The backpressure buffer queues entries while the executor falls behind instead of failing
     * the stream.
     */
    private val logSubject: PublishSubject<Triple<Level, String, Throwable?>> = PublishSubject.create()
    private val executor = Executors.newSingleThreadExecutor()
    private val subscription = logSubject.onBackpressureBuffer()
        .observeOn(Schedulers.from(executor))
        .subscribe { (level, message, throwable) -> logger.log(level, message, throwable) }

    init {
        logger.level = Level.ALL
        // The level is set first so the handler receives records of every level.
        openHandler()
    }

    @Suppress("MagicNumber")
    private fun priorityToLevel(priority: Int) = when (priority) {
        Log.VERBOSE -> Level.FINER
        Log.DEBUG -> Level.FINE
        Log.INFO -> Level.INFO
        Log.WARN -> Level.WARNING
        Log.ERROR, Log.ASSERT -> Level.SEVERE
        else -> Level.FINEST
    }

    /**
     * With pattern logs/app.log, number 1 gives logs/app.log.1; with logs/app%g.log it gives
     * logs/app1.log.
     */
    private fun logFileName(logNumber: Int): String = if (!(filePattern.contains(LOG_NUMBER_PLACEHOLDER))) {
        "$filePattern.$logNumber"
    } else {
        filePattern.replace(LOG_NUMBER_PLACEHOLDER, "$logNumber")
    }

    private fun openHandler() {
        // Reuses a handler that is already attached instead of adding a second one; the true
        // argument opens the files in append mode, so earlier content is kept.
        if (logger.handlers.isEmpty()) {
            fileHandler = FileHandler(filePattern, sizeLimit, fileLimit, true)
                .apply { formatter = RecordFormatter() }
            logger.addHandler(fileHandler)
        } else {
            fileHandler = logger.handlers[0] as FileHandler
        }
    }

    /**
     * Formatting and redaction run here, so the thread name in the tag is the caller's, not the
     * executor's.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        logSubject.onNext(
            Triple(
                priorityToLevel(priority),
                formatter.format(priority, "$tag [${Thread.currentThread().name}]", redact(message)),
                t
            )
        )
    }

    /**
     * Unsubscribing first stops the executor from handing new entries to the handler before it
     * closes.
     */
    override fun close() {
        subscription.unsubscribe()
        executor.shutdown()
        fileHandler?.close()
    }

    /**
     * The handler is closed before deleting so the files are released.
     */
    fun resetFiles() {
        fileHandler?.close()
        for (i in 0 until fileLimit) {
            val f = File(logFileName(i))
            if (f.exists() && f.isFile) {
                f.delete()
            }
        }

        // Without this removal openHandler would find the closed handler and reuse it instead of
        // opening a new one.
        logger.removeHandler(fileHandler)
        openHandler()
    }

    /**
     * Returns only files that exist, in rotation order from 0 to fileLimit minus 1.
     */
    fun getLogFiles(): List<File> = ArrayList<File>(fileLimit).apply {
        (0 until fileLimit).forEach { i ->
            val f = File(logFileName(i))
            if (f.exists()) {
                this.add(f)
            }
        }
    }

    /**
     * Returns the message unchanged, because log has already formatted it.
     */
    private class RecordFormatter : Formatter() {
        override fun format(record: LogRecord): String {
            return record.message
        }
    }

    /**
     * Subclassing reaches Logger's protected constructor, so the logger is created directly rather
     * than obtained from the LogManager.
     */
    private class NamedLogger private constructor(name: String?) : Logger(name, null) {
        companion object {
            fun create(name: String?): Logger = NamedLogger(name)
        }
    }
}
