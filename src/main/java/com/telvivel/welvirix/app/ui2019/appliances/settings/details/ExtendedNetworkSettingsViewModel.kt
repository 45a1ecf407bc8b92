/*
 * Builds and runs the extended network settings screen for one appliance. It turns the appliance's
 * network details, Wi-Fi settings and network-interface property into a live list of setting
 * items, and keeps the user's edits in one NetworkConfig per interface in networkConfigs. When the
 * user confirms a save, a promise chain runs from a background executor: it sends the changed
 * non-primary configs one after another, then the primary config, then the active-interface
 * switch. Each step settles on a connect, a disconnect, fresh Wi-Fi settings, a communication
 * error or a timeout. The properties paused, settingsEnabled, communicationErrorOccurred and the
 * progress label and visibility link that chain to the item list and to the hosting view. While
 * paused is true the list is not rebuilt, so the configs being sent are not cleared.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import android.app.Application
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.SafeRunnable
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.CommandButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.DescriptionItemViewModel2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EnumSettingItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextInputItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NumericItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingReadOnlyItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.WifiNetworkSettingViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.IpSettings
import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.IpVersion
import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.NetworkConfig
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.app.utils.BluetoothHelperImpl
import com.telvivel.welvirix.app.utils.IpUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.extensions.formatMacAddress
import com.telvivel.welvirix.app.utils.extensions.redact
import com.telvivel.welvirix.app.utils.extensions.rejectIfPending
import com.telvivel.welvirix.app.utils.extensions.resolveIfPending
import com.telvivel.welvirix.app.utils.SettingsFilters
import com.telvivel.welvirix.app.utils.providers.DeviceInfoProviderImpl
import com.telvivel.welvirix.app.utils.ObservableUtils.wrapMap
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel
import com.telvivel.welvirix.hcpservice.ConnectionType
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.hcpservice.HomeApplianceErrorListener
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.NetworkAddress
import com.telvivel.welvirix.hcpservice.NetworkDetails
import com.telvivel.welvirix.hcpservice.NetworkInterfaceStatus
import com.telvivel.welvirix.hcpservice.NetworkInterfaceType
import com.telvivel.welvirix.hcpservice.WifiSettings
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import app.presence.ObservableStateSource
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import app.properties.CombinedProperty
import app.properties.ReadableProperty
import app.properties.BaseProperty
import app.properties.ValueProperty
import app.properties.WritableProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import app.toggles.FeatureToggleChecker
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Takes the appliance model, which may be null, plus the helpers it needs. The handler, executor
 * and scheduler have defaults, so callers may pass their own. As a HomeApplianceErrorListener it
 * is registered only while a save runs; each reported error sets communicationErrorOccurred, and
 * every waiting step watches that property.
 */
class ExtendedNetworkSettingsViewModel(application: Application, //
                                       val homeApplianceModel: ApplianceModel?, //
                                       internal val resourceHelper: ResourceHelper, //
                                       internal val eventBus: EventBus, //
                                       private val isFeatureToggleEnabledUC: FeatureToggleChecker, //
                                       private val wifiManager: WifiManager,
                                       private val homeApplianceDiscovery: HomeApplianceDiscovery, //
                                       internal val haId: String, //
                                       private val mainLooperHandler: Handler = Handler(Looper.getMainLooper()),
                                       private val backgroundTreadExecutor: Executor = com.telvivel.welvirix.app.Application.getExecutor(),
                                       private val backgroundScheduler: Scheduler = Schedulers.computation()) : BaseViewModel(application), HomeApplianceErrorListener {

    companion object {
        /**
         * 120 * 1000 = 120000 ms. This is the hard limit for sending one interface's settings and
         * for switching the active interface. When it runs out, the pending promise is rejected
         * with the TIMEOUT code.
         */
        private const val COMMUNICATION_TIMEOUT = 120 * 1000 // in ms
        /**
         * 120000 ms limit for waitForReconnect. A timeout rejection here uses the TIMEOUT code, so
         * the error dialog closes the screen when confirmed.
         */
        private const val WAIT_FOR_RECONNECT_TIMEOUT = 120 * 1000 // in ms
        /**
         * Each connected value is delayed by 100 ms on the background scheduler before
         * waitForReconnect reacts to it.
         */
        private const val DELAY_BINDING_DURATION = 100L // in ms
    }

    /**
     * Resolved once at construction and reused as the value colour of every read-only item.
     */
    private val textColor = resourceHelper.getThemeColor(R.attr.onBackgroundColor2)

    /**
     * Holds the edit state of the interfaces currently shown, keyed by interfaceId, and emits the
     * whole map through its subject on each change. createSettingsForActiveInterface clears and
     * refills it on every rebuild. The save logic reads from it, and saveCommand and
     * settingsChanged observe it.
     */
    private val networkConfigs = wrapMap(mutableMapOf<Int, NetworkConfig>())
    /**
     * Emits when the appliance is seen disconnected while the list is built, or when the user
     * confirms a timeout dialog. The host observes it through observeTriggerFinish.
     */
    internal val triggerFinish: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Set to false for the whole save and back to true when it finishes, whatever the result. Most
     * items take it as their enabled state, so editing is locked while settings are being sent.
     */
    internal val settingsEnabled: BaseProperty<Boolean> = ValueProperty.create(true)
    /**
     * Visibility and text of the progress view. The text moves from the sending label to the
     * searching label once waitForReconnect starts.
     */
    private val progressViewVisible: BaseProperty<Boolean> = ValueProperty.create(false)
    private val progressViewLabel: BaseProperty<String> = ValueProperty.create("")
    /**
     * The network interface value currently reported by the appliance. It is set from the
     * appliance property, or derived from network details when the property is missing.
     */
    private val interfaceOnHA: BaseProperty<String> = ValueProperty.create()
    /**
     * The user's local selection of the network interface. It is written by the enum item and sent
     * only on save. It differs from interfaceOnHA exactly while an interface change is pending.
     */
    private val activeInterfaceSetting: BaseProperty<String> = ValueProperty.create()
    /**
     * True from the start of a save. While it is true, createSettingsForActiveInterface returns
     * empty lists and filters its output. Only a resolved save sets it back to false.
     */
    internal val paused: BaseProperty<Boolean> = ValueProperty.create(false)
    /**
     * Set to false at the start of a save and to true by communicationError. Every waiting step
     * subscribes with skip(1), so only changes made after it subscribes are acted on.
     */
    internal val communicationErrorOccurred: BaseProperty<Boolean> = ValueProperty.create(false)

    // true as soon as any of the network configs has been changed
    private val settingsChanged: ReadableProperty<Boolean> = CombinedProperty.combineObservables1<Boolean, Boolean>(networkConfigs.subject.switchMap { configs ->
        if (configs.isEmpty()) {
            // With no configs there is nothing to have changed.
            Observable.just(false)
        } else {
            // switchMap resubscribes whenever the map emits. combineLatest emits only after every
            // config's changed property has produced a value. For example, configs A (false) and B
            // (true) give true.
            Observable.combineLatest(configs.values.map { it.changed.observe() }) { values -> values.any { it == true } }
        }
    }) { value: Boolean -> value }

    /**
     * A null local selection never counts as a change. For example, a local Ethernet selection
     * while the appliance reports WiFi gives true; equal values give false.
     */
    private val interfaceChanged: ReadableProperty<Boolean> = CombinedProperty.combineObservables2<Boolean, String?, String?>(activeInterfaceSetting.observe(), interfaceOnHA.observe()) { activeInterfaceSetting: String?, interfaceOnHA: String? ->
        activeInterfaceSetting != null && activeInterfaceSetting != interfaceOnHA
    }

    /**
     * Created once and reused on every rebuild. createSettings shows it instead of the
     * per-interface items while the selection is the Off value. It is greyed out together with the
     * other items during a save.
     */
    internal val disconnectedViewModel by lazy {
        DescriptionItemViewModel2(null,
                                 Observable.just(resourceHelper.getString(R.string.extended_network_settings_disable_network_warning_label)),
                                 settingsEnabled.observe(),
                                 Observable.just(true),
                                 Observable.just(resourceHelper.getDrawableById(R.drawable.error_mark_icon)),
                                 Observable.just(resourceHelper.getThemeColor(R.attr.onBackgroundColor2)),
                                 Observable.just(R.style.font_status),
                                 R.id.setting_extended_network_disconnected)
    }

    /**
     * Running the command only asks for confirmation: the confirm action of the dialog calls
     * updateSettingsOnHA and the reject action does nothing. The command is enabled when the
     * interface selection or any config has changed and every config is valid.
     */
    val saveCommand = ObservableStateSource({
        val alertDialogData = CustomAlertDialogData(StringAppValueRes(R.string.extended_network_settings_apply_dialog_title),
                                                    StringAppValueWithArgs.of(StringAppValueRes(R.string.extended_network_settings_apply_dialog_message),
                                                                              StringAppValueRes(R.string.settings_add_appliance_button)),
                                                    StringAppValueRes(R.string.extended_network_settings_apply_dialog_confirm_button),
                                                    { updateSettingsOnHA() },
                                                    StringAppValueRes(R.string.extended_network_settings_apply_dialog_reject_button),
                                                    {})
        // The dialog is posted on the event bus. The command itself completes at once with a null
        // value.
        eventBus.post(ShowAlertDialogEvent(alertDialogData))
        Observable.just(null)
    }, Observable.combineLatest(interfaceChanged.observe(), settingsChanged.observe(), networkConfigs.subject.switchMap { configs ->
        if (configs.isEmpty()) {
            // With no configs, validity does not block saving, so a change of the interface
            // selection alone can enable the command.
            Observable.just(true)
        } else {
            // Each config's valid observable must have emitted before this emits. One invalid
            // config disables saving.
            Observable.combineLatest(configs.values.map { it.valid }) { values -> values.all { it == true } }
        }
    }) { interfaceChanged: Boolean, settingsChanged: Boolean, valid: Boolean ->
        (interfaceChanged || settingsChanged) && valid
    })

    /**
     * The UI state is set before any work starts, and the error listener is added so that
     * communication errors during the chain reach communicationErrorOccurred.
     * onSettingsChangeFinished undoes all of this.
     */
    internal fun updateSettingsOnHA() {
        progressViewLabel.set(resourceHelper.getString(R.string.extended_network_settings_spinner_send_credentials_label))
        progressViewVisible.set(true)
        settingsEnabled.set(false)
        // Pausing keeps list rebuilds triggered by network events from clearing networkConfigs
        // while their contents are still being sent.
        paused.set(true)
        // Every save starts with no recorded error; the steps below react only to error values set
        // after they subscribe.
        communicationErrorOccurred.set(false)
        homeApplianceModel?.applianceModel?.addErrorListener(this)
        // Only the first changed config marked primary is taken; it is sent after all non-primary
        // configs.
        val primaryChangedConfig = networkConfigs.values.firstOrNull { networkConfig ->
            networkConfig.changed.get() && networkConfig.primary
        }
        // transient WiFi settings have to be sent again whenever the primary config changes
        val nonPrimaryChangedConfigs: Queue<NetworkConfig> = LinkedList(networkConfigs.values.filter { networkConfig ->
            !networkConfig.primary && (networkConfig.changed.get() || networkConfig.hasTransientWifiSettings && primaryChangedConfig != null)
        })
        // Captured once on the calling thread, so later updates of interfaceOnHA during the save
        // do not change which steps run.
        val activeInterfaceHasChanged = interfaceChanged.get()
        // Three steps are chained. DonePipe starts the next step only when the previous promise
        // resolves, so the first rejection skips the remaining steps and goes straight to always,
        // with the error as taskFailed. For example, a timeout while sending a secondary config
        // means neither the primary config nor the interface switch is sent.
        backgroundTreadExecutor.execute(SafeRunnable {
            updateChangedConfigs(primaryChangedConfig, nonPrimaryChangedConfigs).then(DonePipe<Boolean, Boolean, Error, Void> {
                updatePrimaryInterface(primaryChangedConfig, activeInterfaceHasChanged)
            }).then(DonePipe<Boolean, Boolean, Error, Void> {
                updateActiveChange(activeInterfaceHasChanged)
            }).always { state, _, taskFailed ->
                onSettingsChangeFinished(state, taskFailed)
            }
        })
    }

    /**
     * Always removes the error listener, hides progress and re-enables the items. What happens
     * next depends on the final promise state.
     */
    private fun onSettingsChangeFinished(state: Promise.State, taskFailed: Error?) {
        homeApplianceModel?.applianceModel?.removeErrorListener(this)
        progressViewVisible.set(false)
        settingsEnabled.set(true)
        // On success the pause is lifted, so the list is rebuilt from the state the appliance now
        // reports.
        if (state == Promise.State.RESOLVED) {
            loggerOf(this).info("Change of network settings successfully finished.")
            paused.set(false)
            communicationErrorOccurred.set(false)
        } else if (state == Promise.State.REJECTED && taskFailed != null) {
            loggerOf(this).error("Change of network settings failed with Error {}: {}!", taskFailed.errorCode, taskFailed.title)
            // A timeout gets a different confirm button, and confirming it closes the screen.
            // Every other failure only dismisses the dialog and leaves the screen open, still
            // paused.
            val confirmText = if (taskFailed.errorCode == InternalErrorCode.EXTENDED_NETWORK_SETTINGS_TIMEOUT.value) {
                R.string.extended_network_settings_no_connection_dialog_confirm_button
            } else {
                R.string.extended_network_settings_interface_change_failed_dialog_confirm_button
            }
            // The title and message come from the error and may be null. The dialog has no second
            // button.
            val alertDialogData = CustomAlertDialogData(taskFailed.title?.let { StringAppValuePlain(it) },
                                                        taskFailed.messageWithCode?.let { StringAppValuePlain(it) },
                                                        StringAppValueRes(confirmText),
                                                        {
                                                            // Only the timeout code leads to triggerFinish;
                                                            // other error codes leave the screen as it is.
                                                            if (taskFailed.errorCode == InternalErrorCode.EXTENDED_NETWORK_SETTINGS_TIMEOUT.value) {
                                                                triggerFinish.onNext(Unit)
                                                            }
                                                        },
                                                        null,
                                                        null)
            eventBus.post(ShowAlertDialogEvent(alertDialogData))
        }
    }

    /**
     * Sends the queued configs one at a time and removes each one from the queue as it goes. The
     * next config is sent only after the previous one resolves, and an empty queue resolves with
     * true. For example, with queue [B, C]: B is sent, on success C is sent, then the empty queue
     * resolves. Each send passes expectDisconnect = false, so a disconnect counts as failure.
     */
    private fun updateChangedConfigs(primaryConfig: NetworkConfig?, changedConfigs: Queue<NetworkConfig>): Promise<Boolean, Error, Void> {
        val changedConfig = changedConfigs.poll() ?: return resolveImmediately()
        return updateInterface(primaryConfig, changedConfig, false).then(DonePipe<Boolean, Boolean, Error, Void> {
            updateChangedConfigs(primaryConfig, changedConfigs)
        })
    }

    /**
     * With no changed primary config, this step passes through at once.
     */
    private fun updatePrimaryInterface(primaryConfig: NetworkConfig?, activeInterfaceHasChanged: Boolean): Promise<Boolean, Error, Void> {
        return if (primaryConfig != null) {
            // If the active interface stays the same, updating the primary interface disconnects the appliance
            updateInterface(primaryConfig, primaryConfig, !activeInterfaceHasChanged).then(DonePipe<Boolean, Boolean, Error, Void> {
                // Looks up the config stored under the same interfaceId. If none is stored, no
                // reconnect wait follows.
                val updatedConfig = networkConfigs.get(primaryConfig.interfaceId)
                // A reconnect wait follows only when the active interface stays the same. If the
                // active interface is also changing, updateActiveChange does the waiting
                // afterwards.
                if (!activeInterfaceHasChanged && updatedConfig != null) waitForReconnect(updatedConfig) else resolveImmediately()
            })
        } else {
            resolveImmediately()
        }
    }

    /**
     * Runs only if the snapshot taken at save start recorded an interface change. Otherwise it
     * resolves without sending anything.
     */
    private fun updateActiveChange(activeInterfaceHasChanged: Boolean): Promise<Boolean, Error, Void> {
        return if (activeInterfaceHasChanged) {
            // Reads the current local selection at this point in the chain, not a value captured
            // at save start.
            val activeInterface = activeInterfaceSetting.get()
            updateActiveInterface(activeInterface).then(DonePipe<Boolean, Boolean, Error, Void> {
                val interfaceType = getInterfaceFromInterfaceTypeString(activeInterface)
                // Picks the primary config of the newly selected type. That config is the one the
                // appliance must reconnect through.
                val primaryConfig = networkConfigs.values.firstOrNull { networkConfig ->
                    networkConfig.primary && networkConfig.interfaceType == interfaceType
                }
                // Switching to Off, or having no primary config of that type, ends the step
                // without waiting for a reconnect.
                if ("BSH.Common.EnumType.NetworkInterface.Off" != activeInterface && primaryConfig != null) waitForReconnect(primaryConfig) else resolveImmediately()
            })
        } else {
            resolveImmediately()
        }
    }

    /**
     * The promise is returned still pending and is resolved later from the main looper, never
     * inside this call. Callbacks chained on it therefore run after the current code returns.
     */
    private fun resolveImmediately(): Promise<Boolean, Error, Void> {
        val deferred = DeferredObject<Boolean, Error, Void>()
        mainLooperHandler.post {
            deferred.resolve(true)
        }
        return deferred.promise()
    }

    /**
     * Resolves once the appliance is connected again. For Wi-Fi, a Wi-Fi settings list reported
     * after this call must also show the configured SSID. It rejects on a communication error, on
     * an unexpected SSID, or after WAIT_FOR_RECONNECT_TIMEOUT.
     */
    private fun waitForReconnect(config: NetworkConfig): Promise<Boolean, Error, Void> {
        progressViewLabel.set(resourceHelper.getString(R.string.extended_network_settings_spinner_search_appliance_label))
        val deferred = DeferredObject<Boolean, Error, Void>()
        // Without an appliance model there is nothing to observe, so it fails at once.
        if (homeApplianceModel == null) {
            deferred.rejectIfPending(Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED, resourceHelper)) {
                loggerOf(this).error("homeApplianceModel is null while waiting for reconnect: {}", haId)
            }
            return deferred.promise()
        }
        loggerOf(this).info("Waiting for reconnect after changing active interface: {}", haId)
        // skip(1) ignores the error flag's current value, and takeWhile ends the subscription once
        // the promise has settled.
        bindings.subscribeBindingOn(communicationErrorOccurred.observe().skip(1).takeWhile { deferred.isPending }, { errorOccurred: Boolean ->
            if (errorOccurred) {
                deferred.rejectIfPending(Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED, resourceHelper)) {
                    loggerOf(this).error("Communication error while waiting for reconnect: {}", haId)
                }
            }
        }, backgroundScheduler, backgroundScheduler)
        // takeWhile stops the connected stream once the promise has settled, so later connection
        // changes are ignored.
        val connectedObservable = homeApplianceModel.applianceOperations.observeConnected()
                .delay(DELAY_BINDING_DURATION, TimeUnit.MILLISECONDS, backgroundScheduler)
                .takeWhile { deferred.isPending }
        // For Wi-Fi, skip(1) drops the cached list, so the SSID check uses settings reported after
        // the change. Other interface types supply a single null, so only the connected state
        // matters.
        val wifiSettingsObservable: Observable<List<WifiSettings>?> = if (config.interfaceType == NetworkInterfaceType.WIFI) {
            homeApplianceModel.homeApplianceNetwork.observeWifiSettings().skip(1).takeWhile { deferred.isPending }
        } else {
            Observable.just(null)
        }
        // combineLatest needs both streams to have emitted. For Wi-Fi, a connected value alone is
        // not enough until a fresh settings list has arrived. Disconnected values are ignored.
        bindings.subscribeBindingOn(Observable.combineLatest(connectedObservable, wifiSettingsObservable) { connected: Boolean, wifiSettingsList: List<WifiSettings>? ->
            Pair(connected, wifiSettingsList)
        }, { (connected, wifiSettingsList): Pair<Boolean, List<WifiSettings>?> ->
            if (connected) {
                loggerOf(this).verbose("waitForReconnect connected DONE config:" + redact(config.wifiSsid.get()) + " wifiList:" + wifiSettingsList?.joinToString { "${it.interfaceId}: ${it.ssid}" })
                if (wifiSettingsList != null) {
                    // Finds the entry for this config's interface. A missing entry gives a null
                    // SSID.
                    val wifiSettings = wifiSettingsList.firstOrNull { it.interfaceId == config.interfaceId }
                    // the appliance has to be reconnected to the configured network
                    if (wifiSettings?.ssid != config.wifiSsid.get()) {
                        // For example, a config SSID of "Home" with a reported "Guest" rejects
                        // with the FAILED code. A missing entry also rejects, unless the config
                        // SSID is null.
                        deferred.rejectIfPending(Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED, resourceHelper)) {
                            loggerOf(this).error("Reconnected with unexpected network: {}", haId)
                        }
                        return@subscribeBindingOn
                    }
                }
                // Reached when connected and either the interface is not Wi-Fi or the SSID
                // matched.
                deferred.resolveIfPending(true) {
                    loggerOf(this).info("Reconnected after changing network settings: {}", haId)
                }
            }
        }, backgroundScheduler, backgroundScheduler)
        // If the promise is still pending after 30000 ms, appliance discovery is restarted once.
        mainLooperHandler.postDelayed({
                                          if (deferred.isPending) {
                                              loggerOf(this).debug("Restarting HA discovery")
                                              homeApplianceDiscovery.restartDiscovery()
                                          }
                                      }, 30000L)
        // The timeout is not cancelled when the wait settles earlier. It then runs into
        // rejectIfPending on a settled promise.
        mainLooperHandler.postDelayed({
                                          deferred.rejectIfPending(Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_TIMEOUT, resourceHelper)) {
                                              loggerOf(this).error("Waiting for reconnect timed out: {}", haId)
                                          }
                                      }, WAIT_FOR_RECONNECT_TIMEOUT.toLong())
        return deferred.promise()
    }

    /**
     * Writes the local selection to the appliance's network-interface setting. It resolves with
     * true on the first disconnect after subscribing. When the connection is cloud only, it
     * resolves with false after 60000 ms. It rejects on a communication error, when the write is
     * refused, or after COMMUNICATION_TIMEOUT.
     */
    private fun updateActiveInterface(activeInterface: String?): Promise<Boolean, Error, Void> {
        val deferred = DeferredObject<Boolean, Error, Void>()
        if (homeApplianceModel != null && activeInterface != null) {
            bindings.subscribeBindingOn(communicationErrorOccurred.observe().skip(1).takeWhile { deferred.isPending }, { errorOccurred: Boolean ->
                if (errorOccurred) {
                    deferred.rejectIfPending(Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED, resourceHelper)) {
                        loggerOf(this).error("Communication error while changing active interface: {}; interface: {}", haId, activeInterface)
                    }
                }
            }, backgroundScheduler, backgroundScheduler)
            // skip(1) drops the current connected state. The next false, which the switch is
            // expected to cause, resolves the step.
            bindings.subscribeBindingOn(homeApplianceModel.applianceOperations.observeConnected().skip(1).takeWhile { deferred.isPending }, { connected: Boolean ->
                if (!connected) {
                    deferred.resolveIfPending(true) {
                        loggerOf(this).info("Disconnected after changing active interface: {}; interface: {}", haId, activeInterface)
                    }
                }
            }, backgroundScheduler, backgroundScheduler)
            loggerOf(this).info("Changing active interface: {}; interface: {}", haId, activeInterface)
            // A false return from changeProperty rejects at once. In that case the timeout is not
            // scheduled and the subscriptions end with the settled promise.
            if (!homeApplianceModel.applianceModel.changeProperty("BSH.Common.Setting.NetworkInterface", activeInterface)) {
                deferred.rejectIfPending(Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED, resourceHelper)) {
                    loggerOf(this).error("Changing active interface unsuccessful: {}; interface: {}", haId, activeInterface)
                }
            } else {
                // Only the first connection type is checked. A false result still lets the chain
                // continue, because DonePipe ignores the resolved value.
                bindings.subscribeBindingOn(homeApplianceModel.applianceOperations.connectionType().take(1), { connectionType: ConnectionType? ->
                    // connected via cloud only, a disconnect may not be noticed
                    if (connectionType == ConnectionType.CLOUD) {
                        mainLooperHandler.postDelayed({
                                                          deferred.resolveIfPending(false) {
                                                              loggerOf(this).info("Active interface changed while connected via cloud: {}; interface: {}", haId, activeInterface)
                                                          }
                                                      }, 60000L)
                    }
                }, backgroundScheduler, backgroundScheduler)
                // The timeout applies only if the change was accepted. A disconnect or the cloud
                // fallback usually settles the promise before it fires.
                mainLooperHandler.postDelayed({
                                                  deferred.rejectIfPending(Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_TIMEOUT, resourceHelper)) {
                                                      loggerOf(this).error("Changing active interface timed out: {}", haId)
                                                  }
                                              }, COMMUNICATION_TIMEOUT.toLong())
            }
            return deferred.promise()
        }
        // Reached when the appliance model or the selection is null; the promise is returned
        // already rejected.
        deferred.rejectIfPending(Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED, resourceHelper)) {
            loggerOf(this).error("Changing active interface unsuccessful homeApplianceModel or activeInterface is null: {}; interface: {}", haId, activeInterface)
        }
        return deferred.promise()
    }

    /**
     * Updates the interface configuration on the connected appliance.
     */
    private fun updateInterface(primaryConfig: NetworkConfig?, changedConfig: NetworkConfig, expectDisconnect: Boolean): Promise<Boolean, Error, Void> {
        // The promise settles on the first of these: a communication error, a disconnect, fresh
        // Wi-Fi settings, the cloud fallback or the timeout.
        val deferred = DeferredObject<Boolean, Error, Void>()
        // Without an appliance model nothing can be sent, so it rejects at once.
        if (homeApplianceModel == null) {
            deferred.rejectIfPending(Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED, resourceHelper)) {
                loggerOf(this).error("Sending interface settings unsuccessful homeApplianceModel is null: {}; interface: {}; isPrimary: {}", haId, changedConfig.interfaceId, changedConfig.primary)
            }
            return deferred.promise()
        }
        // Same error watch as in the other steps: skip(1) and takeWhile limit it to the time this
        // send is pending.
        bindings.subscribeBindingOn(communicationErrorOccurred.observe().skip(1).takeWhile { deferred.isPending }, { errorOccurred: Boolean ->
            if (errorOccurred) {
                deferred.rejectIfPending(Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED, resourceHelper)) {
                    loggerOf(this).error("Communication error while sending interface settings: {}; interface: {}", haId, changedConfig.interfaceId)
                }
            }
        }, backgroundScheduler, backgroundScheduler)
        // If the caller expects the send to drop the connection, a disconnect counts as success.
        // Otherwise a disconnect rejects the send.
        bindings.subscribeBindingOn(homeApplianceModel.applianceOperations.observeConnected().skip(1).takeWhile { deferred.isPending }, { connected: Boolean ->
            if (!connected) {
                if (expectDisconnect) {
                    deferred.resolveIfPending(true) {
                        loggerOf(this).info("Disconnected after sending interface settings: {}; interface: {}", haId, changedConfig.interfaceId)
                    }
                } else {
                    deferred.rejectIfPending(Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED, resourceHelper)) {
                        loggerOf(this).error("Unexpected disconnect after sending interface settings: {}; interface: {}", haId, changedConfig.interfaceId)
                    }
                }
            }
        }, backgroundScheduler, backgroundScheduler)
        // When no disconnect is expected, the first Wi-Fi settings list reported after subscribing
        // counts as confirmation. Its contents are not checked.
        if (!expectDisconnect) {
            bindings.subscribeBindingOn(homeApplianceModel.homeApplianceNetwork.observeWifiSettings().skip(1).takeWhile { deferred.isPending }, { _: List<WifiSettings>? ->
                deferred.resolveIfPending(true) {
                    loggerOf(this).info("Interface settings updated: {}; interface: {}", haId, changedConfig.interfaceId)
                }
            }, backgroundScheduler, backgroundScheduler)
        }
        loggerOf(this).info("Sending updated interface settings: {}; interface: {}; isPrimary: {}", haId, changedConfig.interfaceId, changedConfig.primary)
        // A config with transient Wi-Fi settings takes its values from the primary config when one
        // is given, which is why such configs are resent whenever the primary changes. In every
        // other case the config's own values are sent. For the primary send, primaryConfig and
        // changedConfig are the same object.
        val wifiSettings = if (primaryConfig != null && changedConfig.hasTransientWifiSettings) {
            changedConfig.toWifiSettingsFrom(primaryConfig)
        } else {
            changedConfig.toWifiSettings()
        }
        loggerOf(this).verbose("Sending interface settings: " + haId + "\n" + redact(wifiSettings))
        // A refused update rejects at once, without starting the timeout.
        if (!homeApplianceModel.homeApplianceNetwork.updateWifiSettings(wifiSettings)) {
            deferred.rejectIfPending(Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED, resourceHelper)) {
                loggerOf(this).error("Sending interface settings unsuccessful: {}; interface: {}; isPrimary: {}", haId, changedConfig.interfaceId, changedConfig.primary)
            }
        } else {
            // The cloud-only fallback applies only when a disconnect is expected. It resolves with
            // false after 60000 ms.
            if (expectDisconnect) {
                bindings.subscribeBindingOn(homeApplianceModel.applianceOperations.connectionType().take(1), { connectionType: ConnectionType? ->
                    // connected via cloud only, a disconnect may not be noticed
                    if (connectionType == ConnectionType.CLOUD) {
                        mainLooperHandler.postDelayed({
                                                          deferred.resolveIfPending(false) {
                                                              loggerOf(this).info("Interface settings sent while connected via cloud: {}; interface: {}", haId, changedConfig.interfaceId)
                                                          }
                                                      }, 60000L)
                    }
                }, backgroundScheduler, backgroundScheduler)
            }
            // Scheduled for every accepted send. It rejects with the TIMEOUT code if nothing else
            // has settled the promise within 120000 ms.
            mainLooperHandler.postDelayed({
                                              deferred.rejectIfPending(Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_TIMEOUT, resourceHelper)) {
                                                  loggerOf(this).error("Sending interface settings timed out: {}", haId)
                                              }
                                          }, COMMUNICATION_TIMEOUT.toLong())
        }
        return deferred.promise()
    }

    /**
     * The whole list is rebuilt whenever the availability of the network-interface setting
     * changes. Without an appliance model, an empty list is emitted.
     */
    private fun createSettings(): Observable<List<SettingItem>> {
        loggerOf(this).debug("Creating extended network settings")
        return homeApplianceModel?.applianceModel?.observeAvailable("BSH.Common.Setting.NetworkInterface")?.switchMap { networkInterfaceSettingAvailable: Boolean ->
            bindings.unbindAll()
            // If the setting is available, the user can select the interface. If not, a
            // deactivate-Wi-Fi command button is offered, or nothing is shown and the interface is
            // only derived from network details.
            val interfaceItem = if (networkInterfaceSettingAvailable) createSelectInterfaceTypeSettingItem() else createDeactivateWifiSettingItem()
            // The Off selection can only occur when the interface is selectable. Otherwise the
            // warning item is never shown.
            val isNetworkSwitchedOff: Observable<Boolean> = if (networkInterfaceSettingAvailable) {
                activeInterfaceSetting.observe().map { "BSH.Common.EnumType.NetworkInterface.Off" == it }
            } else {
                Observable.just(false)
            }
            // Items are ordered: interface item, then either the disconnected warning or the
            // per-interface items, then the backend-connection item. Null items are left out.
            // Every input must have emitted before the first list appears.
            Observable.combineLatest(interfaceItem.distinctUntilChanged(),
                                     isNetworkSwitchedOff.distinctUntilChanged(),
                                     createSettingsForActiveInterface().distinctUntilChanged(),
                                     allowedBackendConnectionViewModel.distinctUntilChanged()) { interfaceItemViewModel: SettingItem?, networkSwitchedOff: Boolean, interfaceSettings: List<SettingItem>, allowedBackendConnectionItem: SettingItem? ->
                val settings = mutableListOf<SettingItem>()
                interfaceItemViewModel?.let { settings.add(it) }
                if (networkSwitchedOff) {
                    settings.add(disconnectedViewModel)
                } else {
                    settings.addAll(interfaceSettings)
                }
                allowedBackendConnectionItem?.let { settings.add(it) }
                settings.toList()
            }
        } ?: Observable.just(emptyList())
    }

    /**
     * Emits null when the backend-connection setting is unavailable or there is no appliance
     * model. Otherwise it builds an item with AllowedBackendConnectionItemFactory for each emitted
     * appliance view model.
     */
    private val allowedBackendConnectionViewModel: Observable<SettingItem?>
        get() = homeApplianceModel?.applianceModel?.observeAvailable("BSH.Common.Setting.AllowBackendConnection")?.switchMap { allowBackendConnectionAvailable: Boolean ->
            if (allowBackendConnectionAvailable) {
                // Reached only through homeApplianceModel?., so the model is non-null here.
                homeApplianceModel!!.homeApplianceViewModelObservable.map<SettingItem?> { homeApplianceViewModel: HomeApplianceViewModel? ->
                    AllowedBackendConnectionItemFactory(this@ExtendedNetworkSettingsViewModel)(homeApplianceViewModel)
                }
            } else {
                Observable.just<SettingItem?>(null)
            }
        } ?: Observable.just(null)

    /**
     * Used when the interface setting is unavailable. It sets both the local and the appliance
     * interface value to the same string, so interfaceChanged stays false.
     */
    private fun createDeactivateWifiSettingItem(): Observable<SettingItem?> {
        val deactivateWifiCommandDescription = homeApplianceModel?.applianceModel?.getCommandDescription<Any>("BSH.Common.Command.DeactivateWiFi")
        // If the deactivate-Wi-Fi command exists, the interface is taken to be WiFi.
        return if (deactivateWifiCommandDescription != null) {
            activeInterfaceSetting.set("BSH.Common.EnumType.NetworkInterface.WiFi")
            interfaceOnHA.set("BSH.Common.EnumType.NetworkInterface.WiFi")
            // The button is created for each non-null appliance view model. With a null view model
            // or no model, null is emitted and no item is shown.
            homeApplianceModel?.homeApplianceViewModelObservable?.map<SettingItem?> { homeApplianceViewModel: HomeApplianceViewModel? ->
                homeApplianceViewModel?.let {
                    CommandButtonItemViewModel(null, resourceHelper, it, deactivateWifiCommandDescription, eventBus, isFeatureToggleEnabledUC)
                }
            } ?: Observable.just(null)
        } else {
            // without the command the active interface is taken from the primary network interface
            homeApplianceModel?.homeApplianceNetwork?.observeNetworkDetails()?.take(1)?.map<SettingItem?> { networkDetailsList: List<NetworkDetails>? ->
                if (!networkDetailsList.isNullOrEmpty()) {
                    // Prefers the primary interface, else the first in the list. For example,
                    // [Ethernet (not primary), WiFi (primary)] gives WiFi.
                    val interfaceType = networkDetailsList.firstOrNull { it.isPrimary }?.type ?: networkDetailsList[0].type
                    // Any type other than Wi-Fi or Ethernet maps to Off, so
                    // createSettingsForActiveInterface builds no interface items for it.
                    when (interfaceType) {
                        NetworkInterfaceType.WIFI -> {
                            activeInterfaceSetting.set("BSH.Common.EnumType.NetworkInterface.WiFi")
                            interfaceOnHA.set("BSH.Common.EnumType.NetworkInterface.WiFi")
                        }

                        NetworkInterfaceType.ETHERNET -> {
                            activeInterfaceSetting.set("BSH.Common.EnumType.NetworkInterface.Ethernet")
                            interfaceOnHA.set("BSH.Common.EnumType.NetworkInterface.Ethernet")
                        }

                        else -> {
                            activeInterfaceSetting.set("BSH.Common.EnumType.NetworkInterface.Off")
                            interfaceOnHA.set("BSH.Common.EnumType.NetworkInterface.Off")
                        }
                    }
                }
                // Always emits null: this branch only sets the two interface values and never
                // shows an item. A null or empty list leaves them untouched.
                null
            } ?: Observable.just(null)
        }
    }

    /**
     * The item shows the appliance property's options, but its value is read from and written to
     * the given local property instead of the appliance.
     */
    private fun createEnumItemForProperty(property: GenericProperty<String>, value: BaseProperty<String>): Observable<SettingItem?> {
        return homeApplianceModel?.homeApplianceViewModelObservable?.map<SettingItem?> { homeApplianceViewModel: HomeApplianceViewModel? ->
            homeApplianceViewModel?.let {
                // the selection is kept locally until the settings are saved
                object : EnumSettingItemViewModel(null, it, property, resourceHelper, eventBus) {
                    override fun getValueObservable(): Observable<String> = value.observe()

                    /**
                     * A selection only updates the local property. Sending it to the appliance is
                     * left to updateSettingsOnHA.
                     */
                    override fun debounceValue(selectedValue: String) {
                        value.set(selectedValue)
                    }
                }
            }
        } ?: Observable.just(null)
    }

    private fun createSelectInterfaceTypeSettingItem(): Observable<SettingItem?> {
        val networkInterfaceProperty: GenericProperty<String>? = homeApplianceModel?.applianceModel?.getProperty("BSH.Common.Setting.NetworkInterface")
        // Every rebuild starts from the appliance's value, so an unsaved interface selection is
        // discarded.
        activeInterfaceSetting.set(interfaceOnHA.get())
        return if (networkInterfaceProperty != null) {
            // Follows the appliance property. interfaceOnHA is always updated.
            bindings.subscribeBindingOn(networkInterfaceProperty.value().observe(), { interfaceValue: String? ->
                interfaceOnHA.set(interfaceValue)
                // The local selection is overwritten only while no config has edits. A pending
                // interface selection alone does not block the overwrite.
                if (!settingsChanged.get()) {
                    activeInterfaceSetting.set(interfaceValue)
                }
            }, backgroundScheduler, backgroundScheduler)
            // Without the property, no interface item is shown and both interface values keep
            // their previous contents.
            createEnumItemForProperty(networkInterfaceProperty, activeInterfaceSetting)
        } else {
            Observable.just(null)
        }
    }

    /**
     * Maps the enum strings to interface types. The Off value, null and any unknown string give
     * UNDEFINED.
     */
    internal fun getInterfaceFromInterfaceTypeString(interfaceTypeString: String?): NetworkInterfaceType {
        return when (interfaceTypeString) {
            "BSH.Common.EnumType.NetworkInterface.WiFi" -> {
                NetworkInterfaceType.WIFI
            }

            "BSH.Common.EnumType.NetworkInterface.Ethernet" -> {
                NetworkInterfaceType.ETHERNET
            }

            else -> {
                NetworkInterfaceType.UNDEFINED
            }
        }
    }

    /**
     * The outer combineLatest emits a new inner observable of items whenever connection,
     * selection, network details, Wi-Fi settings or the pause flag change. switchOnNext keeps only
     * the latest inner observable.
     */
    private fun createSettingsForActiveInterface(): Observable<List<SettingItem>> {
        val settingsObservable: Observable<Observable<List<SettingItem>>> = if (homeApplianceModel == null) {
            Observable.just(Observable.just(emptyList()))
        } else {
            Observable.combineLatest(homeApplianceModel.applianceOperations.observeConnected().distinctUntilChanged(),
                                     activeInterfaceSetting.observe().map { getInterfaceFromInterfaceTypeString(it) }.distinctUntilChanged(),
                                     homeApplianceModel.homeApplianceNetwork.observeNetworkDetails().distinctUntilChanged(),
                                     homeApplianceModel.homeApplianceNetwork.observeWifiSettings().distinctUntilChanged(),
                                     paused.observe().distinctUntilChanged()) { isConnected: Boolean, activeInterfaceType: NetworkInterfaceType, networkDetailsList: List<NetworkDetails>, wifiSettingsList: List<WifiSettings?>, isPaused: Boolean ->
                if (isPaused) {
                    return@combineLatest Observable.just(emptyList<SettingItem>())
                }
                // Clearing before rebuilding means any change of these inputs discards unsaved
                // edits and creates fresh configs.
                networkConfigs.clear()
                // When creation is skipped, the map stays empty, so saveCommand counts only the
                // interface selection.
                if (shouldSkipSettingsCreation(isConnected, activeInterfaceType, networkDetailsList, wifiSettingsList)) {
                    return@combineLatest Observable.just(emptyList<SettingItem>())
                }
                // Only interfaces of the selected type are shown, ordered by interfaceId.
                val filteredDetailsList = networkDetailsList.filter { it.type == activeInterfaceType }.sortedWith(compareBy { it.interfaceId })
                loggerOf(this).verbose("Processing settings for {} interfaces, {} after filtering for type {}.", networkDetailsList.size, filteredDetailsList.size, activeInterfaceType)
                val interfaceSettings = LinkedList<Observable<List<SettingItem>>>()
                // the primary interface is shown first and without an index
                var index = 2
                for (details in filteredDetailsList) {
                    // The Wi-Fi settings are matched by interfaceId and may be null.
                    val wifiSettings = wifiSettingsList.firstOrNull { details.interfaceId == it?.interfaceId }
                    val settingsForInterface = createSettingsForNetworkInterface(details, wifiSettings, index)
                    if (details.isPrimary) {
                        // The primary interface is moved to the front, whatever its interfaceId.
                        interfaceSettings.add(0, settingsForInterface)
                    } else {
                        interfaceSettings.add(settingsForInterface)
                        index++
                    }
                }
                if (interfaceSettings.isEmpty()) {
                    Observable.just(emptyList<SettingItem>())
                } else {
                    // combineLists joins the lists of all interfaces in queue order.
                    ObservableUtils.combineLists(interfaceSettings)
                }
            }
        }
        // Also drops lists that arrive while paused, for example from an inner observable still
        // emitting after the save started.
        return Observable.switchOnNext(settingsObservable).filter { !paused.get() }
    }

    /**
     * Returns true when no per-interface items should be built. A disconnected appliance also
     * closes the screen as a side effect.
     */
    private fun shouldSkipSettingsCreation(isConnected: Boolean, activeInterfaceType: NetworkInterfaceType, detailsList: List<NetworkDetails>, settingsList: List<WifiSettings?>): Boolean {
        if (!isConnected) {
            loggerOf(this).warn("Home appliance not connected, closing modal view.")
            triggerFinish.onNext(Unit)
            return true
        }
        // Also covers the Off selection, which maps to UNDEFINED.
        if (activeInterfaceType == NetworkInterfaceType.UNDEFINED) {
            loggerOf(this).warn("Active interface type undefined or off, not creating any settings.")
            return true
        }
        // Both lists must be non-empty, so an empty Wi-Fi settings list also hides Ethernet
        // interfaces.
        if (detailsList.isNotEmpty() && settingsList.isNotEmpty()) {
            return false
        }
        loggerOf(this).error("No NetworkDetails or WifiSettings are available for interface type {}.", activeInterfaceType)
        return true
    }

    /**
     * Creates the config for one interface and registers it in networkConfigs, then builds that
     * interface's items. The IP items are rebuilt when the IPv4 or IPv6 address or the automatic
     * toggle changes.
     */
    private fun createSettingsForNetworkInterface(details: NetworkDetails, wifiSettings: WifiSettings?, index: Int): Observable<List<SettingItem>> {
        // The third argument is true only for a non-primary Wi-Fi interface on a cleaning robot.
        val networkConfig = NetworkConfig(details, wifiSettings, isCleaningRobotSecondaryWifi(details))
        loggerOf(this).info("Created NetworkConfig:\n{}", redact(networkConfig))
        // A duplicate interfaceId replaces the earlier config.
        networkConfigs.put(networkConfig.interfaceId, networkConfig)
        // Created only when first used, which happens only for non-primary interfaces.
        val separatorItemViewModel by lazy {
            NumericItemViewModel(null, Observable.just(resourceHelper.getThemeColor(R.attr.onBackgroundColor3)), Observable.just(true), 0)
        }
        val title = when (details.type) {
            NetworkInterfaceType.ETHERNET -> {
                resourceHelper.getString(R.string.extended_network_settings_network_module_title_label_ethernet)
            }

            NetworkInterfaceType.WIFI -> {
                resourceHelper.getString(R.string.extended_network_settings_network_module_title_label_wifi)
            }

            else -> {
                resourceHelper.getString(R.string.extended_network_settings_network_module_title_label_undefined)
            }
        }
        // The title is a format string; the primary interface fills it with an empty string, the
        // others with their index.
        val headerText = resourceHelper.formatString(title, if (details.isPrimary) "" else index.toString())

        val descriptionLabel = resourceHelper.getString(R.string.extended_network_settings_network_module_description_label)
        // Interfaces with transient Wi-Fi settings get an extra sentence in their description.
        val descriptionText = if (networkConfig.hasTransientWifiSettings) {
            descriptionLabel + " " + resourceHelper.getString(R.string.extended_network_settings_network_module_description_transient_ssid_key_label)
        } else {
            descriptionLabel
        }
        // An unconfigured interface always shows the unconfigured label. A configured one shows
        // its status, and a status other than connected, disconnected or deactivated shows an
        // empty string.
        val statusLabelObservable = Observable.combineLatest(details.isConfigured().observe(), details.status.observe()) { configured: Boolean, status: NetworkInterfaceStatus? ->
            if (configured) {
                when (status) {
                    NetworkInterfaceStatus.CONNECTED -> {
                        resourceHelper.getString(R.string.extended_network_settings_network_module_status_label_connected)
                    }

                    NetworkInterfaceStatus.DISCONNECTED -> {
                        resourceHelper.getString(R.string.extended_network_settings_network_module_status_label_disconnected)
                    }

                    NetworkInterfaceStatus.DEACTIVATED -> {
                        resourceHelper.getString(R.string.extended_network_settings_network_module_status_label_deactivated)
                    }

                    else -> {
                        ""
                    }
                }
            } else {
                resourceHelper.getString(R.string.extended_network_settings_network_module_status_label_unconfigured)
            }
        }
        val statusItemViewModel = SettingReadOnlyItemViewModel(null,
                                                                Observable.just(headerText),
                                                                Observable.just(null),
                                                                Observable.just(descriptionText),
                                                                settingsEnabled.observe(),
                                                                Observable.just(true),
                                                                statusLabelObservable,
                                                                Observable.just(textColor),
                                                                R.id.setting_extended_network_module_status,
                                                                false)
        // The Wi-Fi items are built once per interface, outside the combineLatest below, so IP
        // changes reuse them.
        val wifiSettingItems = createNetworkSettingsList(details, networkConfig)
        val macAddressItemViewModel = SettingReadOnlyItemViewModel(null,
                                                                    Observable.just(resourceHelper.getString(R.string.extended_network_settings_macaddress_label)),
                                                                    Observable.just(null),
                                                                    null,
                                                                    settingsEnabled.observe(),
                                                                    Observable.just(true),
                                                                    Observable.just(details.formatMacAddress()),
                                                                    Observable.just(textColor),
                                                                    R.id.setting_extended_network_mac,
                                                                    false)
        // IPv4 and IPv6 each follow their own reported address and their part of the config.
        val ipv4Settings = createSettingsForIpConnection(details.ipv4.observe(), networkConfig.ipv4)
        val ipv6Settings = createSettingsForIpConnection(details.ipv6.observe(), networkConfig.ipv6)
        // The order is: separator (non-primary only), status, Wi-Fi items, MAC address, IPv4
        // items, IPv6 items.
        return Observable.combineLatest(ipv4Settings, ipv6Settings) { ipv4SettingItems: List<SettingItem>, ipv6SettingItems: List<SettingItem> ->
            val viewModels = mutableListOf<SettingItem>()
            if (!details.isPrimary) {
                viewModels.add(separatorItemViewModel)
            }
            viewModels.add(statusItemViewModel)
            viewModels.addAll(wifiSettingItems)
            viewModels.add(macAddressItemViewModel)
            viewModels.addAll(ipv4SettingItems)
            viewModels.addAll(ipv6SettingItems)
            viewModels
        }
    }

    /**
     * True only for a cleaning robot's non-primary Wi-Fi interface. A null model or group gives
     * false.
     */
    private fun isCleaningRobotSecondaryWifi(details: NetworkDetails): Boolean {
        val homeApplianceGroup = homeApplianceModel?.applianceInformation?.homeApplianceGroup
        return homeApplianceGroup == HomeApplianceGroup.CLEANING_ROBOT && details.type == NetworkInterfaceType.WIFI && !details.isPrimary
    }

    private fun createNetworkSettingsList(details: NetworkDetails, networkConfig: NetworkConfig): List<SettingItem> {
        // Only an explicit false disables the Wi-Fi items. A null model or a null value keeps them
        // following settingsEnabled.
        val extendedNetworkSettingNotSupported = homeApplianceModel?.homeApplianceNetwork?.isExtendedNetworkSettingSupported == false
        val enabledObservable: Observable<Boolean> = if (!extendedNetworkSettingNotSupported) {
            settingsEnabled.observe()
        } else {
            Observable.just(false)
        }
        // Only Wi-Fi interfaces without transient settings get SSID and password items. Those with
        // transient settings take their values from the primary config when sent.
        return if (details.type == NetworkInterfaceType.WIFI && !networkConfig.hasTransientWifiSettings && homeApplianceModel != null) {
            val ssidItemViewModel = WifiNetworkSettingViewModel(getApplication<Application>(),
                                                                 bindings,
                                                                 null,
                                                                 Observable.just(resourceHelper.getString(R.string.extended_network_settings_wifi_ssid_label)),
                                                                 enabledObservable,
                                                                 Observable.just(true),
                                                                 resourceHelper,
                                                                 eventBus,
                                                                 wifiManager,
                                                                 homeApplianceModel.homeApplianceNetwork,
                                                                 BluetoothHelperImpl,
                                                                 DeviceInfoProviderImpl(),
                                                                 networkConfig.wifiSsid,
                                                                 R.id.setting_extended_network_wifi_ssid)
            // Three items: the SSID picker, a manual SSID field and a password field. The SSID
            // picker and the manual field both bind networkConfig.wifiSsid, and the manual field's
            // sixth argument follows the picker's observeEnabled. The password field binds
            // networkConfig.wifiChanged and uses networkConfig.wifiValid as its validity.
            listOf(ssidItemViewModel,
                   TextInputItemViewModel(null,
                                            Observable.just(null),
                                            Observable.just(null),
                                            null,
                                            enabledObservable,
                                            ssidItemViewModel.observeEnabled(),
                                            networkConfig.wifiSsid,
                                            NewEditTextStyle.DEFAULT,
                                            Observable.just(true),
                                            R.id.setting_extended_network_wifi_ssid_manual,
                                            null),
                   TextInputItemViewModel(null,
                                            Observable.just(resourceHelper.getString(R.string.extended_network_settings_wifi_password_label)),
                                            Observable.just(null),
                                            null,
                                            enabledObservable,
                                            Observable.just(true),
                                            networkConfig.wifiChanged,
                                            NewEditTextStyle.PASSWORD,
                                            networkConfig.wifiValid,
                                            R.id.setting_extended_network_wifi_key,
                                            null))
        } else {
            emptyList()
        }
    }

    /**
     * The toggle is created once and bound to ipSettings.enabled. The items below it switch
     * between read-only and editable as that value changes.
     */
    private fun createSettingsForIpConnection(addressObservable: Observable<NetworkAddress>, ipSettings: IpSettings): Observable<List<SettingItem>> {
        val automaticSwitchViewModel = ToggleItemViewModel(null,
                                                           Observable.just(resourceHelper.getString(if (ipSettings.ipVersion == IpVersion.IPV4) R.string.extended_network_settings_ipv4_automatically_switch_label else R.string.extended_network_settings_ipv6_automatically_switch_label)),
                                                           Observable.just(null),
                                                           Observable.just(""),
                                                           settingsEnabled.observe(),
                                                           Observable.just(true),
                                                           ipSettings.enabled,
                                                           if (ipSettings.ipVersion == IpVersion.IPV4) R.id.setting_extended_network_ipv4_automatic else R.id.setting_extended_network_ipv6_automatic)
        // Rebuilt whenever the toggle or the reported address changes; each rebuild creates new
        // item instances.
        return Observable.combineLatest(ipSettings.enabled.observe(), addressObservable) { automatic: Boolean, address: NetworkAddress? ->
            // automatically assigned addresses are only shown, static ones can be edited
            val ipSettingItems = if (automatic) createIpAddressInfoSettings(address, ipSettings.ipVersion) else createEditableIpSettings(ipSettings)
            // The toggle always comes first, followed by the address items.
            listOf<SettingItem>(automaticSwitchViewModel, *ipSettingItems.toTypedArray())
        }
    }

    /**
     * Builds four editable fields, for address, subnet or prefix, DNS and gateway, each bound to
     * its value and validity in ipSettings.
     */
    internal fun createEditableIpSettings(ipSettings: IpSettings): List<SettingItem> {
        val addressId: Int
        val subnetId: Int
        val dnsId: Int
        val gatewayId: Int
        val subnetLabel: Int
        // IPv4 labels the second field as a subnet mask and IPv6 as a prefix length. The view ids
        // differ by version as well.
        if (ipSettings.ipVersion == IpVersion.IPV4) {
            addressId = R.id.setting_extended_network_ipv4_ip
            subnetId = R.id.setting_extended_network_ipv4_subnet
            dnsId = R.id.setting_extended_network_ipv4_dns
            gatewayId = R.id.setting_extended_network_ipv4_gateway
            subnetLabel = R.string.extended_network_settings_subnetmask_label
        } else {
            addressId = R.id.setting_extended_network_ipv6_ip
            subnetId = R.id.setting_extended_network_ipv6_subnet
            dnsId = R.id.setting_extended_network_ipv6_dns
            gatewayId = R.id.setting_extended_network_ipv6_gateway
            subnetLabel = R.string.extended_network_settings_prefixlength_label
        }
        val settingItems = LinkedList<SettingItem>()
        settingItems.add(TextInputItemViewModel(null,
                                                  Observable.just(resourceHelper.getString(R.string.extended_network_settings_ipaddress_label)),
                                                  Observable.just(null),
                                                  Observable.just(""),
                                                  settingsEnabled.observe(),
                                                  Observable.just(true),
                                                  ipSettings.address,
                                                  NewEditTextStyle.DEFAULT,
                                                  ipSettings.addressValid,
                                                  addressId,
                                                  null))
        settingItems.add(TextInputItemViewModel(null,
                                                  Observable.just(resourceHelper.getString(subnetLabel)),
                                                  Observable.just(null),
                                                  Observable.just(""),
                                                  settingsEnabled.observe(),
                                                  Observable.just(true),
                                                  ipSettings.prefixSize,
                                                  NewEditTextStyle.DEFAULT,
                                                  ipSettings.prefixValid,
                                                  subnetId,
                                                  null))
        settingItems.add(TextInputItemViewModel(null,
                                                  Observable.just(resourceHelper.getString(R.string.extended_network_settings_dns_label)),
                                                  Observable.just(null),
                                                  Observable.just(""),
                                                  settingsEnabled.observe(),
                                                  Observable.just(true),
                                                  ipSettings.dnsAddress,
                                                  NewEditTextStyle.DEFAULT,
                                                  ipSettings.dnsValid,
                                                  dnsId,
                                                  null))
        settingItems.add(TextInputItemViewModel(null,
                                                  Observable.just(resourceHelper.getString(R.string.extended_network_settings_gateway_label)),
                                                  Observable.just(null),
                                                  Observable.just(""),
                                                  settingsEnabled.observe(),
                                                  Observable.just(true),
                                                  ipSettings.gatewayAddress,
                                                  NewEditTextStyle.DEFAULT,
                                                  ipSettings.gatewayValid,
                                                  gatewayId,
                                                  null))
        return settingItems
    }

    /**
     * Shows the reported address as read-only items. A null address shows a single hint item
     * instead.
     */
    internal fun createIpAddressInfoSettings(address: NetworkAddress?, ipVersion: IpVersion): List<SettingItem> {
        return if (address != null) {
            val subnetValue: String
            val addressId: Int
            val subnetId: Int
            val dnsId: Int
            val gatewayId: Int
            val subnetLabel: Int
            if (ipVersion == IpVersion.IPV4) {
                // For IPv4, the prefix size is converted with IpUtils.prefixToSubnetMask. For
                // IPv6, the number is shown as it is; for example, 64 shows "64".
                subnetValue = IpUtils.prefixToSubnetMask(address.prefixSize)
                addressId = R.id.setting_extended_network_ipv4_ip
                subnetId = R.id.setting_extended_network_ipv4_subnet
                dnsId = R.id.setting_extended_network_ipv4_dns
                gatewayId = R.id.setting_extended_network_ipv4_gateway
                subnetLabel = R.string.extended_network_settings_subnetmask_label
            } else {
                subnetValue = address.prefixSize.toString()
                addressId = R.id.setting_extended_network_ipv6_ip
                subnetId = R.id.setting_extended_network_ipv6_subnet
                dnsId = R.id.setting_extended_network_ipv6_dns
                gatewayId = R.id.setting_extended_network_ipv6_gateway
                subnetLabel = R.string.extended_network_settings_prefixlength_label
            }
            // The address item is always enabled, while the subnet, DNS and gateway items follow
            // settingsEnabled.
            listOf(SettingReadOnlyItemViewModel(null,
                                                 Observable.just(resourceHelper.getString(R.string.extended_network_settings_ipaddress_label)),
                                                 Observable.just(null),
                                                 Observable.just(""),
                                                 Observable.just(true),
                                                 Observable.just(true),
                                                 Observable.just(address.address),
                                                 Observable.just(textColor),
                                                 addressId,
                                                 false),
                   SettingReadOnlyItemViewModel(null,
                                                 Observable.just(resourceHelper.getString(subnetLabel)),
                                                 Observable.just(null),
                                                 Observable.just(""),
                                                 settingsEnabled.observe(),
                                                 Observable.just(true),
                                                 Observable.just(subnetValue),
                                                 Observable.just(textColor),
                                                 subnetId,
                                                 false),
                   SettingReadOnlyItemViewModel(null,
                                                 Observable.just(resourceHelper.getString(R.string.extended_network_settings_dns_label)),
                                                 Observable.just(null),
                                                 Observable.just(""),
                                                 settingsEnabled.observe(),
                                                 Observable.just(true),
                                                 Observable.just(address.dnsAddress),
                                                 Observable.just(textColor),
                                                 dnsId,
                                                 false),
                   SettingReadOnlyItemViewModel(null,
                                                 Observable.just(resourceHelper.getString(R.string.extended_network_settings_gateway_label)),
                                                 Observable.just(null),
                                                 Observable.just(""),
                                                 settingsEnabled.observe(),
                                                 Observable.just(true),
                                                 Observable.just(address.gatewayAddress),
                                                 Observable.just(textColor),
                                                 gatewayId,
                                                 false))
        } else {
            // A null address yields one hint item with view id 0.
            listOf(DescriptionItemViewModel2(null,
                                            Observable.just(resourceHelper.getString(R.string.extended_network_settings_ip_info_not_available_status_label)),
                                            Observable.just(true),
                                            Observable.just(true),
                                            Observable.just(resourceHelper.getDrawableById(R.drawable.hint_icon)),
                                            Observable.just(resourceHelper.getThemeColor(R.attr.onBackgroundColor1)),
                                            Observable.just(R.style.font_status),
                                            0))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops all configs, and with them the edit state, when the view model is cleared.
        networkConfigs.clear()
    }

    fun observeTriggerFinish(): Observable<Unit> {
        // Every emission is Unit and so equal to the previous one; distinctUntilChanged lets only
        // the first one through to each subscriber.
        return triggerFinish.distinctUntilChanged()
    }

    /**
     * Each read creates a new object, and each getSettingItems call builds a new createSettings
     * chain, filtered to visible items on the background scheduler.
     */
    val settingListView: SettingsItemsViewViewModel
        get() = object : SettingsItemsViewViewModel {
            override fun getSettingItems(): Observable<List<SettingItem>> =
                SettingsFilters.filterVisibleOn(createSettings(), backgroundScheduler)

            override fun getBackgroundColor2(): Int =
                resourceHelper.getThemeColor(R.attr.backgroundColor)

            // Has nothing to release; the subscriptions stay in bindings.
            override fun shutdown() {
            }
        }

    fun observeProgressViewVisible(): Observable<Boolean> {
        return progressViewVisible.observe()
    }

    fun observeProgressViewLabel(): Observable<String> {
        return progressViewLabel.observe()
    }

    /**
     * Only sets the flag; the steps that watch it do the rejecting. Nothing here sets it back to
     * false; updateSettingsOnHA and a resolved save do that.
     */
    override fun communicationError(communicationError: String?, key: String?) {
        loggerOf(this).error("Error received: {} {}", communicationError, key)
        communicationErrorOccurred.set(true)
    }

    fun observeSettingsEnabled(): Observable<Boolean> {
        return settingsEnabled.observe()
    }
}
