/*
 * Buffers the app's log lines on disk and uploads a window of them to an ELK stack after an error
 * or a crash. Calls to log and addCrashReport only emit a message into a shared flow. A single
 * collector, started at construction, handles those messages one at a time, so the writer,
 * logSize, logCollecting and sessionId change only on that collector, except in deleteLogFiles.
 * Normal entries go to files[0], which rotates through three files. An error or a crash copies
 * recent history into logFile and keeps writing there for the time window. A SendToElkMsg then
 * uploads logFile once the app is resumed and online.
 */
package com.telvivel.welvirix.app.services.logging.tree

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import app.logging2.TaggedLogger
import app.logging2.loggerForClass
import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountIdUC
import com.telvivel.welvirix.app.services.logging.data.ElkCrashReport
import com.telvivel.welvirix.app.services.logging.data.ElkRawEntry
import com.telvivel.welvirix.app.services.logging.data.ProdElkMsg
import com.telvivel.welvirix.app.services.logging.data.SendToElkMsg
import com.telvivel.welvirix.app.services.logging.formatters.ElkFormatter
import com.telvivel.welvirix.app.services.logging.usecases.CreateLogReportUC
import com.telvivel.welvirix.app.services.logging.usecases.LogFileProcessor
import com.telvivel.welvirix.app.services.logging.usecases.ReadLogFileUC
import com.telvivel.welvirix.app.services.logging.usecases.SendLogsToElkUC
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.providers.FileUtils
import com.telvivel.welvirix.shared.utilities.MessageDigestProvider
import com.telvivel.welvirix.shared.utilities.digestHex
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import com.telvivel.welvirix.shared.utilities.providers.LifecycleProvider
import app.logging4.ElkContextProvider
import app.logging4.LogEntryFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import connectivity.source.MobileDataSource
import connectivity.source.NetworkStatusSource
import org.koin.core.component.createScope
import org.koin.core.component.inject
import org.koin.core.scope.Scope
import app.time.ApplianceSettingsProvider
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import kotlin.coroutines.CoroutineContext

@Injectable
class ProdElkLoggerTree(
    context: Context,
    private val getCurrentAccountIdUC: GetCurrentAccountIdUC,
    private val getProcessLifecycle: LifecycleProvider,
    private val isNetworkConnectedUC: NetworkStatusSource,
    private val isWifiConnectedUC: MobileDataSource,
    private val getCurrentTimeMillisUC: ApplianceSettingsProvider,
    private val fileProvider: FileUtils,
    private val messageDigest: MessageDigestProvider,
    customTimeWindowInMilliSeconds: Long?,
    logsSizeLimit: Int = 2 * 1024 * 1024,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) :
    RedactingTree(),
    LogWriter,
    LoggerScope {
    override val fileLimit: Int = logsSizeLimit
    override var writer: BufferedWriter? = null
    override val scope: Scope by lazy { createScope(this) }
    override val recordFactory: LogEntryFactory by inject()
    private val elkSettings: ElkContextProvider by inject()
    override val formatter: ElkFormatter by inject()
    final override val writerFactory: FileUtils get() = fileProvider
    /**
     * SupervisorJob keeps a failure in one child coroutine, such as the account id stream, from
     * cancelling the other listeners.
     */
    final override val coroutineContext: CoroutineContext = dispatcher + SupervisorJob()
    private var sessionId: String? = null
    private val readLogTailUseCase: LogFileProcessor by inject()
    private val findInHistoryUseCase: CreateLogReportUC by inject()
    private val readLogFileUseCase: ReadLogFileUC by inject()
    private val sendLogsUseCase: SendLogsToElkUC by inject()
    override val logger: TaggedLogger = loggerForClass(javaClass)
    /**
     * Counts characters written to the current file, not bytes, and is compared against fileLimit
     * to decide rotation.
     */
    private var logSize = 0
    /**
     * True while an error or crash report is being gathered into logFile. While it is set,
     * rotation is skipped and further errors do not start another report.
     */
    private var logCollecting = false

    /**
     * Defaults to 2 * 60 * 1000 = 120000 ms. It is used both as the history window copied into a
     * report and as the delay before that report is sent.
     */
    private val timeWindowInMillis = customTimeWindowInMilliSeconds ?: (2 * 60 * 1000L)
    /**
     * Three rotating generations, where index 0 is the live file and index 2 the oldest.
     */
    private val files = Array(3) { i -> fileProvider.resolveFile(fileProvider.getCacheDir(context), "ProdElkLoggerTree$i") }
    /**
     * Holds the report waiting to be uploaded. Its existence is what the connectivity listener
     * checks before retrying a send.
     */
    private val logFile: File = fileProvider.resolveFile(fileProvider.getCacheDir(context), "ProdElkLoggerTree")

    /**
     * No replay and 1000 buffered slots, so tryEmit never suspends and drops the oldest message
     * when full. With no subscriber, emitted messages are lost.
     */
    private val logMessages = MutableSharedFlow<ProdElkMsg>(0, 1000, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    // Listen to changes in user id and update it in the ELK Settings manager
    private val logJob = launch(coroutineContext) {
        launch {
            getCurrentAccountIdUC.executeRx().asFlow()
                .catch { logger.info("Elk account id stream caught exception: $it") }
                .collect { accountId ->
                elkSettings.setUserId(accountId)
            }
        }
        // Watches connectivity only while the process lifecycle is RESUMED. repeatOnLifecycle
        // cancels the collection below that state and restarts it on the next resume.
        launch {
            getProcessLifecycle.getLifecycle().run {
                coroutineScope.launch(coroutineContext) {
                    this@run.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        // "Online" here means the network is connected and mobile data is not
                        // enabled. distinctUntilChanged makes only a change of that value trigger
                        // a retry.
                        combine(isNetworkConnectedUC.getConnectionFlow(), isWifiConnectedUC.getMobileDataFlow().map { !it }) { isNetworkConnected: Boolean, isWifiConnected: Boolean -> isNetworkConnected && isWifiConnected }
                            .distinctUntilChanged()
                            .collect { isOnline ->
                                logger.debug("wifi with network Connected? $isOnline logCollectingState:$logCollecting")
                                // resend logs as we have a valid connection
                                if (isOnline && !logCollecting && logFile.exists()) {
                                    logger.verbose("App resumed with unsent logs try to send them now: ${logFile.length()}")
                                    // Reaches the same send path as the timed send, so a report
                                    // left behind while offline or in the background is uploaded
                                    // later.
                                    logMessages.tryEmit(SendToElkMsg)
                                }
                            }
                    }
                }
            }
        }
        launch {
            getLogBufferFlow().catch { e ->
                logger.info("Elk Logging caught exception: $e")
                // On a failure the writer is reopened without clearing. Resubscribing reruns the
                // onSubscription restore below before handling new messages.
                recreateFileWriter(false)
                emitAll(getLogBufferFlow())
            }.collect { handleMessage(it) }
        }
    }

    // Restores pending and recent log content when the message flow is subscribed and
    // closes the writer when it completes.
    private fun getLogBufferFlow(): Flow<ProdElkMsg> =
        logMessages.onSubscription {
            logger.debug("onSubscription")
            // Any processed tail of an unsent report is written back to logFile so it survives for
            // a later send.
            val pending = readLogTailUseCase.process(logFile, true, fileLimit)?.takeIf { it.isNotEmpty() }
            if (pending != null) {
                writerFactory.newBufferedWriter(logFile).use {
                    it.write(pending)
                    it.flush()
                }
            }
            val lastLogs = readLogTailUseCase.process(files[0], false, fileLimit)
            // The flag passed is true only when a tail of files[0] was read. That tail is then
            // written into the reopened writer and counted in logSize.
            recreateFileWriter(lastLogs != null)
            logSize = lastLogs?.length ?: 0
            if (!lastLogs.isNullOrEmpty()) {
                writer?.write(lastLogs)
                writer?.append(',')
                writer?.flush()
            }
            // Restored content may already exceed the limit. Rotating here keeps files[0] from
            // growing past fileLimit after a restart.
            if (logSize >= fileLimit) {
                rotateLogFiles()
            }
        }.onCompletion {
            // Runs on cancellation or failure too, so the writer is closed and the collecting
            // state reset whenever the collector stops.
            logger.debug("onCompletion")
            writer?.flush()
            writer?.close()
            writer = null
            logCollecting = false
            sessionId = null
        }

    private suspend fun handleMessage(it: ProdElkMsg) {
        when (it) {
            is ElkRawEntry -> {
                // The report starts before this entry is formatted, so the error itself lands in
                // logFile under the new sessionId.
                if (it.priority >= Log.ERROR && !logCollecting) {
                    findInHistory(sessionIdDefault())
                }
                val formatted = formatter.format(it, sessionId)
                logSize += formatted.length
                try {
                    writer?.append(formatted)
                    // Each stored entry is followed by a comma, so the files hold comma-separated
                    // records. An empty formatted entry adds nothing.
                    if (formatted.isNotEmpty()) {
                        writer?.append(',')
                        writer?.flush()
                    }
                    if (!this.logCollecting && this.logSize >= fileLimit) {
                        rotateLogFiles()
                    }
                } catch (e: IOException) {
                    logger.info("Elk log collecting caught exception: $e")
                    // After a write failure the live file is reopened, and the entry that failed
                    // is not retried.
                    recreateFileWriter()
                }
            }
            is ElkCrashReport -> {
                logger.verbose("ElkCrashReport: $logCollecting")
                if (!this.logCollecting) {
                    // A crash report's own id becomes the session id when present; otherwise a
                    // fresh one is derived.
                    findInHistory(it.id ?: sessionIdDefault())
                }
                val formatted = formatter.formatCrash(it)
                if (formatted.isNotEmpty()) {
                    writer?.append(formatted)
                    writer?.append(',')
                    writer?.flush()
                }
            }
            SendToElkMsg -> {
                logger.verbose("SendToElkMsg: $logCollecting")
                // Remembers whether a report was in progress. Only then was the writer closed
                // here, so only then must sendToElkStack reopen it.
                val repeat = this.logCollecting
                if (this.logCollecting) {
                    // sending aborted log collecting as the logs will be sent to elk.
                    log(Log.INFO, "should Send logs To Elk", sessionId)
                    writer?.flush()
                    writer?.close()
                    logSize = 0
                    this.logCollecting = false
                    this.sessionId = null
                }
                // Uploads happen only when the app is resumed, the network is up and mobile data
                // is off. Otherwise logFile is kept for the connectivity listener to retry.
                if (getProcessLifecycle.getLifecycle().currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                    isNetworkConnectedUC.isConnected() &&
                    !isWifiConnectedUC.isMobileDataEnabled()
                ) {
                    sendToElkStack(repeat)
                } else {
                    logger.verbose("No Wifi with network connection or app in background, postpone sending logs when available")
                    recreateFileWriter()
                }
            }
        }
    }

    private fun sessionIdDefault(): String {
        // Account id and current time are joined and hashed to hex, falling back to the raw string
        // if the digest yields null.
        val raw = "${getCurrentAccountIdUC.getAccountId()}-${getCurrentTimeMillisUC.currentTimeMillis()}"
        return raw.digestHex(messageDigest) ?: raw
    }

    private fun findInHistory(sessionId: String) {
        logger.verbose("Log collecting triggered, findInHistory")

        val time = getCurrentTimeMillisUC.currentTimeMillis()
        writer?.flush()
        writer?.close()
        // The live writer is closed first so the report sees everything written to the rotating
        // files. The report covers timeWindowInMillis before the current time.
        val formatted = findInHistoryUseCase.buildReport(
            files,
            time,
            timeWindowInMillis, sessionId,
        )

        // A non-empty logFile is appended to only if the total stays under fileLimit. For example,
        // 1.5 MB on disk plus a 0.8 MB report exceeds the 2 MB default, so logFile is overwritten
        // instead.
        val append = logFile.length() != 0L && (formatted.length + logFile.length() < this.fileLimit)
        writer = try {
            fileProvider.newBufferedWriter(logFile, append).also {
                if (append) {
                    it.append(',')
                }
                if (formatted.isNotEmpty()) {
                    it.write(formatted)
                    it.append(',')
                    it.flush()
                }
                logSize = logFile.length().toInt()
                // The state changes only once logFile opens. If opening throws, the writer stays
                // null, yet the delayed send below is still scheduled.
                logCollecting = true

                this.sessionId = sessionId
            }
        } catch (e: Exception) {
            logger.info("Could not open ElkTemp file $e")
            null
        }

        // this is to ensure the log is sent to elk stack even if no more logs are coming. And to
        // finish the session.
        launch {
            // Ends the collecting session after the window even when no further entries arrive.
            delay(timeWindowInMillis)
            logMessages.tryEmit(SendToElkMsg)
        }
    }

    private fun recreateFileWriter(clearContent: Boolean = true) {
        recreateFileWriter(files[0], clearContent)
    }

    private fun rotateLogFiles() {
        logger.verbose("rotate logs files")
        writer?.flush()
        writer?.close()
        logSize = 0

        // Shifting index 1 to 2 before 0 to 1 keeps a file from being overwritten before it has
        // moved. The oldest generation is deleted.
        for (i in 1 downTo 0) {
            val from = files[i]
            val to = files[i + 1]
            if (from.exists()) {
                if (to.exists()) {
                    to.delete()
                }
                from.renameTo(to)
            }
        }

        recreateFileWriter()
    }

    /**
     * @param recreateFileWriter whether the log file writer is reopened afterwards
     */
    private suspend fun sendToElkStack(recreateFileWriter: Boolean = true) {
        logger.debug("sendToElkStack outputFile size: ${logFile.length()}")
        // If logFile cannot be read, nothing is sent and the method returns early, reopening the
        // writer only when asked.
        val logs = readLogFileUseCase.execute(logFile).getOrElse {
            logger.verbose("No File with logs to send to ELK")
            if (recreateFileWriter)
                this.recreateFileWriter()

            return
        }
        logger.warn("sendToElkStack Read File size: ${logs.size}")
        val result = sendLogsUseCase.execute(logs)
        result.exceptionOrNull()?.let {
            logger.verbose("sendToElkStack sendLogsToELK failed $it")
        }

        // logFile is removed only after a successful upload. A failed send keeps it for the next
        // retry.
        if (result.isSuccess) {
            logger.verbose("sendToElkStack sendLogsToELK done")
            logFile.delete()
        }

        if (recreateFileWriter)
            this.recreateFileWriter()
    }

    fun deleteLogFiles() {
        files.forEach { it.delete() }
        logFile.delete()
        // The writer is reopened only if one was open, so calling this before the collector starts
        // opens no file.
        if (writer != null) {
            recreateFileWriter()
        }
    }

    fun addCrashReport(data: ElkCrashReport) {
        logMessages.tryEmit(data)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // The message is redacted before the entry is built, so unredacted text never reaches the
        // buffer or the disk.
        logMessages.tryEmit(recordFactory.createEntry(priority, tag, redact(message), t))
    }

    override fun close() {
        // Cancelling logJob ends the collector, whose onCompletion closes the writer before
        // LoggerScope's close runs.
        launch {
            logJob.cancelAndJoin()
            super<LoggerScope>.close()
        }
    }


}
