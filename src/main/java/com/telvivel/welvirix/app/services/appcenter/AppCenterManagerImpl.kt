/*
 * Wires App Center crash reporting into the app and reports on the previous run. The init block
 * logs the configuration and sets the Distribute track, then start() installs a crash listener,
 * starts the configured services and fires asynchronous queries about the last session. A
 * last-session crash is forwarded to SendCrashReportUC, while memory warnings, exit reasons and a
 * trailing ANR are only logged. Before a pending crash report is sent, the listener raises a
 * feedback dialog through the EventBus, and the button the user picks is passed back to Crashes.
 */
package com.telvivel.welvirix.app.services.appcenter

import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.os.Build
import android.os.Handler
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.services.logging.data.ElkCrashReport
import com.telvivel.welvirix.app.services.logging.usecases.SendCrashReportUC
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.EditTextAlertDialogData
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.model.ErrorReport
import com.microsoft.appcenter.distribute.Distribute
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date

/**
 * Construct once and call start() once; activityManager may be null, in which case exit reasons
 * are not read.
 */
internal class AppCenterManagerImpl(
    private val application: Application,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val activityManager: ActivityManager?,
    private val configuration: AppCenterConfiguration,
    private val collectAndSendProdLogsToElkUC: SendCrashReportUC,
) : AppCenterManager {

    /**
     * Holds the text the user typed into the crash feedback dialog; it is reset to null each time
     * the dialog is raised and set only when the user accepts.
     */
    private var feedbackMessage: String? = null

    init {
        // The secret is replaced by a fixed mask so it never reaches the log.
        loggerOf(this).debug(
            "Initialising AppCenterManager with appSecret={}, services={}, isAppSore={}",
            "***",
            configuration.serviceClasses,
            configuration.isAppStore,
        )

        // The flag is true when isAppStore is false, the same builds that start Distribute, so the
        // track is set before start() can start that service.
        if (configuration.isDistributeDisabled) {
            Distribute.setUpdateTrack(2)
        }
    }

    override fun crashOnMainThread() {
        // Posting to the main looper makes the crash happen on the main thread after its current
        // message, whatever thread calls this.
        Handler(application.mainLooper).post { triggerCrash() }
    }

    /**
     * The crash listener is set before the services start, because the SDK handles pending crash
     * reports as soon as it starts; the other Crashes calls below act on a started SDK.
     */
    override fun start() {
        loggerOf(this).debug("Going to start AppCenterManager")

        Crashes.setListener(
            object : AbstractCrashesListener() {
                // Returning true makes the SDK hold pending crash reports until
                // Crashes.notifyUserConfirmation is called from one of the dialog buttons below.
                override fun shouldAwaitUserConfirmation(): Boolean {
                    loggerOf(this).verbose("The App has crashed previously")
                    feedbackMessage = null
                    val alertDialogData = EditTextAlertDialogData(
                        title = StringAppValueRes(R.string.feedback_for_crashreports_alert_title),
                        description = StringAppValueRes(R.string.feedback_for_crashreports_alert_message),
                        0,
                        null,
                        2,
                        editText = StringAppValueRes(R.string.feedback_for_crashreports_alert_user_info),
                        null,
                        primaryButtonName = StringAppValueRes(R.string.feedback_for_crashreports_alert_button_yes),
                        primaryButtonAction = {
                            loggerOf(this).debug("User accepted sending a crash report with message: $it")
                            feedbackMessage = it
                            Crashes.notifyUserConfirmation(0)
                        },
                        secondaryButtonName = StringAppValueRes(R.string.feedback_for_crashreports_alert_button_no),
                        secondaryButtonAction = {
                            loggerOf(this).debug("User declined sending a crash report")
                            Crashes.notifyUserConfirmation(1)
                        },
                    )
                    // Posted sticky so the event is kept and delivered even if the subscriber that
                    // shows dialogs registers after this callback runs.
                    eventBus.postSticky(
                        ShowAlertDialogEvent(alertDialogData),
                    )
                    return true
                }

                // Accepts every report, including null, so none is filtered out; the arguments are
                // only logged.
                override fun shouldProcess(errorReport: ErrorReport?): Boolean {
                    loggerOf(this).verbose(
                        "shouldProcess (threadName={}, javaClass={}, stackTrace={})",
                        errorReport?.threadName,
                        errorReport?.javaClass,
                        errorReport?.stackTrace,
                    )
                    return true
                }

                override fun onBeforeSending(report: ErrorReport?) {
                    loggerOf(this).debug("onBeforeSending")
                }

                override fun onSendingSucceeded(report: ErrorReport?) {
                    loggerOf(this).debug("onSendingSucceeded")
                }

                override fun onSendingFailed(report: ErrorReport?, e: Exception?) {
                    loggerOf(this).logWarning("onSendingFailed", e)
                }
            },
        )

        // With isAppStore true this array holds only Crashes, otherwise Crashes and Distribute;
        // the spread operator passes it as the vararg service list.
        val clazzs = configuration.serviceClasses
        AppCenter.start(application, configuration.appSecret, *clazzs)

        // These queries are asynchronous, so their callbacks may run after start() has returned;
        // the crash report is fetched only when the last session crashed.
        Crashes.hasCrashedInLastSession().thenAccept { crashed ->
            if (crashed) {
                // A null report sends nothing. Null device fields print as the text null, so a
                // missing device gives appVersion "null-null(null)" while a full one gives e.g.
                // "pkg-1.2(34)"; times become epoch milliseconds or null.
                Crashes.getLastSessionCrashReport().thenAccept { lastSessionCrashReport ->
                    if (lastSessionCrashReport != null) {
                        // automatically send the crash to Elk here
                        collectAndSendProdLogsToElkUC.execute(
                            data = ElkCrashReport(
                                id = lastSessionCrashReport.id,
                                appErrorTime = lastSessionCrashReport.appErrorTime?.time,
                                appStartTime = lastSessionCrashReport.appStartTime?.time,
                                appVersion =
                                "${lastSessionCrashReport.device?.appNamespace}" +
                                        "-${lastSessionCrashReport.device?.appVersion}(" +
                                        "${lastSessionCrashReport.device?.appBuild})",
                                phoneVersion =
                                "${lastSessionCrashReport.device?.oemName} " +
                                        "${lastSessionCrashReport.device?.model}",
                                osVersion =
                                "${lastSessionCrashReport.device?.osName} " +
                                        "${lastSessionCrashReport.device?.osVersion} " +
                                        "(API-${lastSessionCrashReport.device?.osApiLevel})",
                                threadName = lastSessionCrashReport.threadName,
                                stackTrace = lastSessionCrashReport.stackTrace,
                            ),
                        )

                        // The stack trace is logged in a separate entry from the summary fields.
                        loggerOf(lastSessionCrashReport).info(
                            "Crashes.hasCrashedInLastSession(), lastSessionCrashReport ->" +
                                    "\n    appErrorTime: ${lastSessionCrashReport.appErrorTime}" +
                                    " \n    appStartTime: ${lastSessionCrashReport.appStartTime}" +
                                    " \n    crash Id: ${lastSessionCrashReport.id}" +
                                    " \n    App Version: " +
                                    "${lastSessionCrashReport.device?.appNamespace}-${lastSessionCrashReport.device?.appVersion}" +
                                    "(${lastSessionCrashReport.device?.appBuild})" +
                                    " \n    threadName: ${lastSessionCrashReport.threadName}",
                        )

                        loggerOf(lastSessionCrashReport).info(
                            "Crashes.hasCrashedInLastSession(), lastSessionCrashReport ->" +
                                    "\n    stackTrace: ${lastSessionCrashReport.stackTrace}",
                        )
                    }
                }
            }
        }

        // A memory warning in the last session is only logged, never sent.
        Crashes.hasReceivedMemoryWarningInLastSession().thenAccept { hasMemoryWarning ->
            if (hasMemoryWarning) {
                loggerOf(this).info(
                    "Crashes.hasReceivedMemoryWarningInLastSession()",
                )
            }
        }

        // ApplicationExitInfo exists only from API 30, so exit reasons are read and logged only on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val exitReasons = getLastExitReasons()
            var exitReasonsString = ""
            exitReasons?.let {
                for (i in it) {
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(i.timestamp)
                    // A reason code missing from ExitReasonNames prints as null, since the map
                    // lookup returns null.
                    exitReasonsString += "${resourceHelper.formatDateTimeWithComma(calendar)} reason: ${ExitReasonNames.reasonNames[i.reason]}\n"
                }
            }
            loggerOf(this).debug("Last exit Reasons: \n$exitReasonsString")

            // Only the list's last element is checked; an empty or missing list gives null and
            // nothing is logged.
            val lastExitReason = exitReasons?.lastOrNull()
            if (lastExitReason != null && lastExitReason.reason == ApplicationExitInfo.REASON_ANR) {
                loggerOf(this).info("ANR detected $lastExitReason")
            }
        }
    }

    /**
     * Returns null below API 30, when activityManager is null, or when the query throws, in which
     * case the exception is logged at verbose and swallowed. A null package, pid 0 and max 0 ask
     * for all recorded exits of the caller's packages with no count limit.
     */
    private fun getLastExitReasons(): List<ApplicationExitInfo>? {
        var exitReasonList: List<ApplicationExitInfo>? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                exitReasonList = activityManager?.getHistoricalProcessExitReasons(
                    null,
                    0,
                    0
                )
            } catch (e: Exception) {
                loggerOf(this).logVerbose("Could not get Last Exit Reason List", e)
            }
        }
        return exitReasonList
    }
}

/**
 * If generateTestCrash returns without crashing, the NullPointerException still ends the call; the
 * Nothing type records that it never returns normally.
 */
private fun triggerCrash(): Nothing {
    Crashes.generateTestCrash()
    throw NullPointerException()
}
