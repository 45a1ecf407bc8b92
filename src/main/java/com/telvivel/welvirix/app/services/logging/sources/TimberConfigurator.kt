/*
 * Sets up and tears down Timber logging trees (console, app log file, BTM gateway log file, UDP,
 * dev ELK and production ELK) and starts or stops the core service logger, all driven by reactive
 * user settings, feature toggles and backend support. configureLogger subscribes to combined
 * setting streams, and each emission calls a set* method that either creates the tree once, plants
 * it and updates its minimum priority, or closes it, uproots it and clears its field. A log level
 * of 8 switches a destination off in every set* method. The nullable tree fields and Timber's
 * global forest are the shared state, and clearing the subscriptions runs each stream's teardown
 * hook.
 */
package com.telvivel.welvirix.app.services.logging.sources

import android.app.Application
import android.media.MediaScannerConnection
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.services.logging.data.ElkCrashReport
import com.telvivel.welvirix.app.services.logging.tree.ElkLoggerTree
import com.telvivel.welvirix.app.services.logging.tree.FileLoggerTree
import com.telvivel.welvirix.app.services.logging.tree.PackageTagTree
import com.telvivel.welvirix.app.services.logging.tree.ProdElkLoggerTree
import com.telvivel.welvirix.app.services.logging.tree.UdpLoggerTree
import com.telvivel.welvirix.app.services.logging.usecases.IsElkSupportedOnCurrentBackendUC
import com.telvivel.welvirix.app.services.logging.usecases.StartCoreLoggingUC
import com.telvivel.welvirix.app.services.logging.usecases.StopCoreLoggingUC
import com.telvivel.welvirix.app.utils.AppFeatureFlags
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.providers.UserSettingsProvider
import com.telvivel.welvirix.shared.utilities.providers.LifecycleProvider
import app.toggles.FeatureToggleChecker
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import java.io.File
import java.io.IOException
import kotlin.time.Duration.Companion.seconds

/**
 * As a KoinComponent the class pulls PackageTagTree, ElkLoggerTree and ProdElkLoggerTree from Koin
 * with get, passing constructor arguments through parametersOf; backgroundScheduler defaults to
 * Schedulers.io() and can be replaced through the constructor.
 */
@RuntimeAnnotation
class TimberConfigurator(
    private val context: Application,
    private val getProcessLifecycle: LifecycleProvider,
    private val userSettingsProvider: UserSettingsProvider,
    private val keyValueStore: KeyValueStore,
    private val buildConfigurationUtil: AppFeatureFlags,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val isElkSupportedOnCurrentBackendUC: IsElkSupportedOnCurrentBackendUC,
    private val startHcpServiceCoreLoggerUC: StartCoreLoggingUC,
    private val stopHcpServiceCoreLoggerUC: StopCoreLoggingUC,
    private val backgroundScheduler: Scheduler = Schedulers.io(),
) : KoinComponent {

    // A log level of 8 turns the respective logging off.
    private var consoleTree: PackageTagTree? = null
    /**
     * appFileTree and btmFileTree both write under the first external files directory, and their
     * tag filters split the logs between them: a tag containing BTMGW goes only to btmFileTree,
     * while every other tag, including a null tag, goes only to appFileTree.
     */
    private var appFileTree: FileLoggerTree? = null
    private var elkTree: ElkLoggerTree? = null
    private var prodElkTree: ProdElkLoggerTree? = null
    private var btmFileTree: FileLoggerTree? = null
    private var udpTree: UdpLoggerTree? = null
    /**
     * Holds every stream subscribed in configureLogger; clearing it unsubscribes them, which fires
     * each stream's doOnUnsubscribe teardown.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * The log names are combined with "%g.log" to form the file pattern handed to FileLoggerTree.
     */
    private val appLogName = "WelviRixAppLog"
    private val btmLogName = "btmGatewayLog"
    /**
     * Matched as a case-sensitive substring of the tag, so "MyBTMGWTag" counts as BTM but "btmgw"
     * does not.
     */
    private val btmTag = "BTMGW"

    /**
     * The close helpers close the tree first, then uproot it, then null the field so the next
     * enable builds a fresh instance instead of reusing a closed one.
     */
    private fun closeBtmFileTree() {
        btmFileTree?.close()
        removeTree(btmFileTree)
        btmFileTree = null
    }

    private fun closeElkTree() {
        elkTree?.close()
        removeTree(elkTree)
        elkTree = null
    }

    private fun closeFileTree() {
        appFileTree?.close()
        removeTree(appFileTree)
        appFileTree = null
    }

    private fun closeProdElkTree() {
        prodElkTree?.close()
        removeTree(prodElkTree)
        prodElkTree = null
    }

    /**
     * Set* methods run on every emission, so the forest check keeps the same instance from being
     * planted twice and receiving each message twice.
     */
    private fun addTree(tree: Timber.Tree?) {
        if (tree != null && !Timber.forest().contains(tree)) {
            Timber.plant(tree)
        }
    }

    /**
     * Uprooting only planted trees matters because Timber.uproot throws IllegalArgumentException
     * for a tree that is not planted; a null tree is ignored.
     */
    private fun removeTree(tree: Timber.Tree?) {
        if (tree != null && Timber.forest().contains(tree)) {
            Timber.uproot(tree)
        }
    }

    /**
     * Enabled only when the flag is true and the level is not 8; for example level 3 with enabled
     * true plants the tree, while level 8 with enabled true closes it.
     */
    private fun setBtmFileLogging(logLevel: Int, enabled: Boolean) {
        if (logLevel != 8 && enabled) {
            Log.i("timber","BTM gateway file logging init: enabled = $enabled, log level = $logLevel")

            lateinit var path: String
            try {
                // getExternalFilesDirs can return a null entry when external storage is
                // unavailable; the method then returns early and leaves any existing tree
                // untouched.
                path = ContextCompat.getExternalFilesDirs(context, null)[0]?.path ?: return

                // The tree is built only once with the level at that moment; later emissions reuse
                // it and change only its minimum priority below.
                if (btmFileTree == null) {
                    btmFileTree = FileLoggerTree(logLevel, path, "$btmLogName%g.log")
                        .apply {
                            tagFilter = { tag ->
                                tag != null && tag.contains(btmTag, ignoreCase = false)
                            }
                        }
                }

                addTree(btmFileTree)

                btmFileTree?.setMinPriority(logLevel)

                // Registers the log files with the media scanner so they become visible to other
                // apps and to file browsers over USB.
                scanLogFiles()
            } catch (exception: IOException) {
                Timber.e("Error creating BTM Log File\n%s", exception.message)
                closeBtmFileTree()
            }
        } else {
            closeBtmFileTree()
        }
    }

    private fun setConsoleLogging(logLevel: Int) {
        // App Store builds never get a console tree, whatever the level.
        if (buildConfigurationUtil.isAppStoreBuild || logLevel == 8) {
            removeTree(consoleTree)
            consoleTree = null
        } else {
            if (consoleTree == null) {
                // Koin builds the tree with the current level as its parameter; later level
                // changes only update its minimum priority.
                consoleTree =
                    get { parametersOf(logLevel) }
            }

            addTree(consoleTree)

            consoleTree?.setMinPriority(logLevel)
        }
    }

    private fun setServiceLogging(logLevel: Int, sendProdLogsFeatureToggle: Boolean) {
        // Example: an App Store build at level 3 with the toggle off stops the core logger, the
        // same build with the toggle on starts it, and a non-App Store build at level 3 starts it
        // whatever the toggle.
        if (logLevel == 8 || (buildConfigurationUtil.isAppStoreBuild && !sendProdLogsFeatureToggle)) {
            stopHcpServiceCoreLoggerUC.execute()
        } else {
            startHcpServiceCoreLoggerUC.execute()
        }
    }

    private fun setElkLogging(logLevel: Int, enabled: Boolean, isBackendSupported: Boolean) {
        // Dev ELK needs three conditions at once: a level other than 8, the user's ELK setting on,
        // and backend support; losing any one closes the tree.
        if (logLevel != 8 && enabled && isBackendSupported) {
            Log.i("timber","elk logging init: enabled = $enabled, log level = $logLevel")

            try {
                if (elkTree == null) {
                    // An IOException thrown while Koin builds the tree is caught below and leaves
                    // elkTree null.
                    elkTree = get<ElkLoggerTree>()
                }

                elkTree?.setMinPriority(logLevel)

                addTree(elkTree)
            } catch (exception: IOException) {
                Timber.e("Error creating Log File\n%s", exception.message)
                closeElkTree()
            }
        } else {
            closeElkTree()
        }
    }

    private fun setFileLogging(logLevel: Int, enabled: Boolean) {
        if (logLevel != 8 && enabled) {
            Log.i("timber","file logging init: enabled = $enabled, log level = $logLevel")

            lateinit var path: String

            try {
                path = ContextCompat.getExternalFilesDirs(context, null)[0]?.path ?: return

                if (appFileTree == null) {
                    appFileTree = FileLoggerTree(logLevel, path, "$appLogName%g.log", fileLimit = 5)
                        .apply {
                            tagFilter = { tag ->
                                tag?.contains(btmTag, ignoreCase = false) != true
                            }
                        }
                }

                addTree(appFileTree)

                appFileTree?.setMinPriority(logLevel)

                scanLogFiles()
            } catch (exception: IOException) {
                Timber.e("Error creating Log File\n%s", exception.message)
                closeFileTree()
            }
        } else {
            closeFileTree()
        }
    }

    private fun setProdElkLogging(
        logLevel: Int,
        devElkEnabled: Boolean,
        isBackendSupported: Boolean,
        sendProdLogsFeatureToggle: Boolean,
        customTimeWindowInSeconds: String?,
    ) {
        // Requires the ELK setting to be off, whereas dev ELK requires it on, so for any one
        // combination of values at most one of elkTree and prodElkTree is active.
        if (
            logLevel != 8 &&
            !devElkEnabled &&
            isBackendSupported &&
            sendProdLogsFeatureToggle
        ) {
            Log.i("timber","Prod Elk logging init: devElkEnabled = $devElkEnabled, log level = $logLevel")

            // Levels below INFO are raised to INFO, higher levels stay the same.
            val updatedLogLevel = maxOf(logLevel, Log.INFO)

            try {
                // A stored value of "90" becomes 90000 ms; null or a non-numeric string such as
                // "abc" gives null. The window is used only when the tree is created, so a later
                // change takes effect after the tree is closed and rebuilt.
                val customTimeWindowInMillis =
                    customTimeWindowInSeconds?.let {
                        it.toLongOrNull()?.seconds?.inWholeMilliseconds
                    }

                if (prodElkTree == null) {
                    prodElkTree =
                        get { parametersOf(customTimeWindowInMillis) }
                }

                prodElkTree?.setMinPriority(updatedLogLevel)

                addTree(prodElkTree)
            } catch (exception: IOException) {
                Timber.e("Error creating Log File\n%s", exception.message)
                closeProdElkTree()
            }
        } else {
            closeProdElkTree()
        }
    }

    private fun setUdpLogging(logLevel: Int, enabled: Boolean, addressString: String?, portString: String?) {
        // A missing or unparseable port falls back to 7071, for example "abc" gives 7071, and a
        // missing address falls back to the broadcast address 255.255.255.255.
        val port = portString?.let {
            try {
                Integer.parseInt(portString)
            } catch (e: NumberFormatException) {
                7071
            }
        } ?: 7071
        val address = addressString ?: "255.255.255.255"
        if (logLevel != 8 && enabled) {
            // The log shows the raw setting strings, not the resolved defaults.
            Log.i("timber","Udp logging. enabled = $enabled, log level = $logLevel, host = $addressString, port = $portString")
            if (udpTree == null) {
                udpTree = UdpLoggerTree(address, port, logLevel)
            }

            addTree(udpTree)

            // reconnect runs on every emission, even for an existing tree, so a new address or
            // port applies without recreating the tree.
            udpTree?.let { tree ->
                Log.i("timber","setting up UDP logging to $address:$port")
                tree.reconnect(address, port)
                tree.setMinPriority(logLevel)
            }
        } else {
            removeTree(udpTree)
            udpTree = null
        }
    }

    private fun scanLogFiles() {
        // Nothing is scanned when neither file tree exists or they have no files; mime types and
        // the completion callback are passed as null.
        getLogFiles().takeIf { it.isNotEmpty() }?.let { files ->
            MediaScannerConnection.scanFile(
                context,
                files.map { it.path }.toTypedArray(),
                null,
                null,
            )
        }
    }

    // Used for test
    @VisibleForTesting
    fun clearSubscriptions() {
        // clear unsubscribes every stream but leaves the composite usable, so configureLogger can
        // add subscriptions again afterwards.
        subscriptions.clear()
    }

    /**
     * Returns the app log files followed by the BTM log files, or an empty list when neither file
     * tree exists.
     */
    fun getLogFiles() = (appFileTree?.getLogFiles() ?: emptyList<File>())
        .plus(btmFileTree?.getLogFiles() ?: emptyList<File>())

    /**
     * The UDP stream in configureLogger reacts only to changes in level and enabled and reads IP
     * and port with get(), so a new IP or port applies through this method or on the next such
     * emission.
     */
    fun applyUdpSettings() {
        val userSettings = userSettingsProvider.getUserSettings()
        // The stored level is converted with toInt() before it is compared against 8 and used as a
        // priority.
        val logLevel = userSettings.logLevelProperty.get().toInt()

        setUdpLogging(
            logLevel,
            userSettings.udpLoggingEnabledProperty.get(),
            userSettings.udpLoggingIpProperty.get(),
            userSettings.udpLoggingPortProperty.get(),
        )
    }

    /**
     * Each call is null-safe, so destinations that are not active are skipped.
     */
    fun flushLogs() {
        appFileTree?.resetFiles()
        btmFileTree?.resetFiles()
        elkTree?.resetLog()
        prodElkTree?.deleteLogFiles()
    }

    /**
     * The report is dropped without notice when production ELK logging is not active.
     */
    fun sendCrashReport(data: ElkCrashReport) {
        prodElkTree?.addCrashReport(data)
    }

    /**
     * The console, service, dev ELK and production ELK streams switch to backgroundScheduler,
     * while the file, BTM and UDP streams run their set* calls on whichever thread emits the
     * setting.
     */
    fun configureLogger() {
        with(userSettingsProvider.getUserSettings()) {
            subscriptions.add(
                logLevelProperty.observe()
                    .observeOn(backgroundScheduler)
                    .doOnUnsubscribe { setConsoleLogging(8) }
                    .subscribe { level -> setConsoleLogging(level) },
            )

            // combineLatest calls the combiner only after every source has emitted at least once,
            // then again on each later emission from any source with the latest values of the
            // others.
            subscriptions.add(
                Observable.combineLatest(
                    logLevelProperty.observe().observeOn(backgroundScheduler),
                    isFeatureToggleEnabledUC.observeToggle(FeatureToggle.SEND_PROD_LOGS_TO_ELK).observeOn(backgroundScheduler),
                    {
                            logLevel: Int, sendProdLogsFeatureToggle: Boolean,
                        ->

                        setServiceLogging(logLevel, sendProdLogsFeatureToggle)
                    },
                ).doOnUnsubscribe { setServiceLogging(8, false) }
                    .subscribe(),
            )

            // The combiner is used only for its side effect; subscribe() with no arguments just
            // keeps the chain running.
            subscriptions.add(
                Observable
                    .combineLatest(
                        logLevelProperty.observe(),
                        fileLoggingEnabledProperty.observe(),
                        { logLevel: Int, shouldLogToFile: Boolean ->
                            setFileLogging(logLevel, shouldLogToFile)
                        },
                    )
                    .doOnUnsubscribe { closeFileTree() }
                    .subscribe(),
            )

            subscriptions.add(
                Observable
                    .combineLatest(
                        logLevelProperty.observe(),
                        fileBtmLoggingEnabledProperty.observe(),
                        { logLevel: Int, shouldLogToFile: Boolean ->
                            setBtmFileLogging(logLevel, shouldLogToFile)
                        },
                    )
                    .doOnUnsubscribe { closeBtmFileTree() }
                    .subscribe(),
            )

            // IP and port are read at emission time, not observed, so changing them alone does not
            // emit.
            subscriptions.add(
                Observable
                    .combineLatest(
                        logLevelProperty.observe(),
                        udpLoggingEnabledProperty.observe(),
                        { logLevel: Int, enabled: Boolean ->
                            setUdpLogging(
                                logLevel,
                                enabled,
                                udpLoggingIpProperty.get(),
                                udpLoggingPortProperty.get(),
                            )
                        },
                    )
                    .doOnUnsubscribe { setUdpLogging(8, false, null, null) }
                    .subscribe(),
            )

            subscriptions.add(
                Observable.combineLatest(
                    logLevelProperty.observe().observeOn(backgroundScheduler),
                    elkLoggingEnabledProperty.observe().observeOn(backgroundScheduler),
                    isElkSupportedOnCurrentBackendUC.execute()
                        .observeOn(backgroundScheduler),
                    { logLevel: Int, shouldLogToFile: Boolean, isBackendSupported: Boolean ->
                        setElkLogging(logLevel, shouldLogToFile, isBackendSupported)
                    },
                ).doOnUnsubscribe { closeElkTree() }.subscribe(),
            )

            // Five sources feed production ELK; the stored time window string may be null when no
            // value is saved.
            subscriptions.add(
                Observable.combineLatest(
                    logLevelProperty.observe().observeOn(backgroundScheduler),
                    elkLoggingEnabledProperty.observe().observeOn(backgroundScheduler),
                    keyValueStore.observeString(StoreKey.PROD_ELK_LOGGING_TIME_IN_SECONDS.storedKey)
                        .observeOn(backgroundScheduler),
                    isElkSupportedOnCurrentBackendUC.execute()
                        .observeOn(backgroundScheduler),
                    isFeatureToggleEnabledUC.observeToggle(FeatureToggle.SEND_PROD_LOGS_TO_ELK)
                        .observeOn(backgroundScheduler),
                    {
                            logLevel: Int,
                            elkLoggingEnabled: Boolean,
                            customTimeWindowInSeconds: String?,
                            elkSupportedOnCurrentBackend: Boolean,
                            sendProdLogsFeatureToggle: Boolean,
                        ->
                        setProdElkLogging(
                            logLevel,
                            elkLoggingEnabled,
                            elkSupportedOnCurrentBackend,
                            sendProdLogsFeatureToggle,
                            customTimeWindowInSeconds,
                        )
                    },
                ).doOnUnsubscribe { closeProdElkTree() }.subscribe(),
            )

            // On non-App Store builds the log files are rescanned each time the process lifecycle
            // reaches RESUMED; repeatOnLifecycle cancels the block when the state drops below
            // RESUMED and runs it again on return, until the lifecycle is destroyed.
            if (!buildConfigurationUtil.isAppStoreBuild) {
                with(getProcessLifecycle.getLifecycle()) {
                    coroutineScope.launch {
                        repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            scanLogFiles()
                        }
                    }
                }
            }
        }
    }
}
