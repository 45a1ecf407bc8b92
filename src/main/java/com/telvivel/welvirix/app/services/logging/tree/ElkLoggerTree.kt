/*
 * Feeds log entries, after redaction, through a bounded shared flow into a comma-separated text
 * file in the app's files directory, then uploads that file to ELK. An upload runs when the
 * written length reaches the size limit or when the collecting flow completes. A sibling coroutine
 * keeps the ELK context's user id in step with the current account id stream. The collector and
 * sendToElkStack share writtenLength and bufferedWriter, and resetOutputFile reopens the writer
 * after each upload or failure.
 */
package com.telvivel.welvirix.app.services.logging.tree

import android.content.Context
import android.util.Log
import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountIdUC
import com.telvivel.welvirix.app.services.logging.data.ElkRawEntry
import com.telvivel.welvirix.app.services.logging.formatters.ElkFormatter
import com.telvivel.welvirix.app.services.logging.usecases.LogFileProcessor
import com.telvivel.welvirix.app.services.logging.usecases.ReadLogFileUC
import com.telvivel.welvirix.app.services.logging.usecases.SendLogsToElkUC
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.providers.FileUtils
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import app.logging2.TaggedLogger
import app.logging2.loggerForClass
import app.logging4.ElkContextProvider
import app.logging4.LogEntryFactory
import java.io.BufferedWriter
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onSubscription
import org.koin.core.component.createScope
import org.koin.core.component.inject
import org.koin.core.scope.Scope

@RuntimeAnnotation
class ElkLoggerTree(
    context: Context,
    private val getCurrentAccountIdUC: GetCurrentAccountIdUC,
    final override val writerFactory: FileUtils,
    private val logsSizeLimit: Int = 2 * 1024 * 1024, // default 2MB
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : RedactingTree(),
    LogWriter,
    LoggerScope,
    CoroutineScope {

    /**
     * The SupervisorJob keeps a failure in the account-id coroutine from cancelling the
     * log-writing coroutine, and the reverse.
     */
    final override val coroutineContext: CoroutineContext = dispatcher + SupervisorJob()
    override val logger: TaggedLogger = loggerForClass(javaClass)

    private val outputFile = writerFactory.resolveFile(writerFactory.getFilesDir(context), "ElkLoggerTree")
    /**
     * Counts characters of formatted entries written since the file was last started, including a
     * retained log start, and is compared against fileLimit.
     */
    private var writtenLength: Int = 0
    private var bufferedWriter: BufferedWriter? = null

    private val elkContextProvider: ElkContextProvider by inject()
    override val formatter: ElkFormatter by inject()
    override val recordFactory: LogEntryFactory by inject()
    private val logFileProcessor: LogFileProcessor by inject()
    private val readLogFileUC: ReadLogFileUC by inject()
    private val sendLogsToElkUC: SendLogsToElkUC by inject()
    override val scope: Scope by lazy { createScope(this) }

    /**
     * With replay 0, entries emitted while nothing is subscribed are discarded. DROP_OLDEST with
     * 1000 extra slots means tryEmit never fails, and a collector lagging by more than 1000
     * entries loses the oldest ones.
     */
    private val logEntries = MutableSharedFlow<ElkRawEntry>(
        replay = 0,
        extraBufferCapacity = 1000,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val logJob = launch(coroutineContext) {
        launch {
            getCurrentAccountIdUC.executeRx()
                .asFlow()
                .catch { logger.info("Elk account id stream caught exception: $it") }
                .collect {
                    elkContextProvider.setUserId(it)
                }
        }

        launch {
            getLogBufferFlow()
                .catch {
                    logger.info("Elk Logging caught exception: $it")
                    resetOutputFile(false)
                    emitAll(getLogBufferFlow())
                }
                .collect { record ->
                    val formatted = formatter.format(record)
                    // The length is counted before the append, so a failed append still advances
                    // the counter.
                    writtenLength += formatted.length
                    try {
                        bufferedWriter?.append(formatted)
                        // With the 2MB default (2097152), the entry that brings the total to
                        // 2097152 or more is written without a trailing comma, the file is closed,
                        // and the counter restarts at 0 before upload.
                        if (writtenLength >= fileLimit) {
                            bufferedWriter?.flush()
                            bufferedWriter?.close()
                            writtenLength = 0
                            sendToElkStack()
                        } else if (formatted.isNotEmpty()) {
                            bufferedWriter?.append(',')
                            bufferedWriter?.flush()
                        }
                    } catch (e: IOException) {
                        logger.info("Elk log collecting caught exception: $e")
                        // The default argument clears the file content.
                        resetOutputFile()
                    }
                }
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // The message is redacted before the entry is built, and the emit never suspends the
        // logging caller.
        logEntries.tryEmit(recordFactory.createEntry(priority, tag, redact(message), t))
    }

    /**
     * Shutdown runs asynchronously in this scope. Cancelling logJob ends the log flow, whose
     * onCompletion block flushes the file and uploads it, before LoggerScope's own close runs.
     */
    public override fun close() {
        launch {
            logJob.cancelAndJoin()
            super<LoggerScope>.close()
        }
    }

    override val fileLimit: Int
        get() = logsSizeLimit

    override var writer: BufferedWriter?
        get() = bufferedWriter
        set(value) { bufferedWriter = value }

    fun resetLog() {
        outputFile.delete()
        // After onCompletion has set the writer to null, the file is only deleted and no writer is
        // reopened.
        if(writer != null) {
            resetOutputFile()
        }
    }

    private fun resetOutputFile(clearContent: Boolean = true) {
        recreateFileWriter(outputFile, clearContent)
    }

    private fun getLogBufferFlow(): Flow<ElkRawEntry> {
        return logEntries
            .onSubscription {
                logger.debug("onSubscription")
                // When the processor returns retained text, the file is cleared and that text is
                // rewritten followed by a comma. When it returns null, the writer appends to the
                // existing file and the counter starts at 0.
                logFileProcessor.process(outputFile, dropOldLogEntries = true, fileLimit).let { logStart ->
                    resetOutputFile(logStart != null)
                    writtenLength = logStart?.length ?: 0

                    if (!logStart.isNullOrEmpty()) {
                        bufferedWriter?.apply {
                            write(logStart)
                            append(',')
                            flush()
                        }
                    }
                }
            }
            .onCompletion {
                logger.debug("onCompletion")
                appendLogManually(Log.DEBUG, "onCompletion")
                bufferedWriter?.flush()
                bufferedWriter?.close()

                // Nulling the writer makes later resetLog calls skip reopening it.
                writer = null
                sendToElkStack(false)
            }
    }

    /**
     * With recreateFileWriter false, as on flow completion, no writer is reopened: a successful
     * upload deletes the file, and a failed one leaves it in place.
     */
    private suspend fun sendToElkStack(recreateFileWriter: Boolean = true) {
        logger.debug("sendToElkStack recreateFileWriter:${recreateFileWriter} outputFile size: ${outputFile.length()}")
        val logFile = readLogFileUC.execute(outputFile)
        logFile.onFailure {
            logger.verbose("No File with logs to send to ELK")
            if (recreateFileWriter) {
                resetOutputFile()
            }
        }
        logFile.onSuccess {
            logger.warn("sendToElkStack Read File size: ${it.size}")
        }

        // A failed read returns here without sending anything.
        sendLogsToElkUC.execute(logFile.getOrNull() ?: return)
            .onFailure { error ->
                logger.info("sendToElkStack sendLogsToELK failed $error")
                if (recreateFileWriter) {
                    // This compares the file size in bytes with fileLimit. With a 2097152 limit, a
                    // 2100000-byte file is cleared, while a 1500000-byte file keeps its content
                    // and gets a comma so new entries extend it.
                    val appendToLogFile = outputFile.length() > fileLimit
                    resetOutputFile(appendToLogFile)
                    if (!appendToLogFile) bufferedWriter?.append(',')
                }
            }
            .onSuccess {
                logger.debug("sendToElkStack sendLogsToELK done")
                if (recreateFileWriter) resetOutputFile() else outputFile.delete()
            }
    }
}
