/*
 * Runs the pairing step where the user chooses or types a Wi-Fi network name, enters its password
 * and may enter static IPv4 and IPv6 settings. onResume opens the appliance connection, either by
 * Bluetooth pairing or by connectAppliance with welviRixSapConnectionManager watching for a drop.
 * Once that promise succeeds, it fills wifiNetworks from the appliance's own list or from the
 * phone's scan, and picks a default network. The input properties feed combined observables:
 * availability enables the continue button, and validity sets shareCredentialsPending, which
 * onContinueClicked needs before it emits SHARE_CREDENTIALS on nextStepTrigger. A non-null value
 * in errorSubject hides the form, disables continue and is turned into an error-solution view;
 * onStop undoes the scan and the connection watcher.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Activity
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import androidx.core.util.Pair
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NumericItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextInputItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.WelviRixSapConnectionManager
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.WiFiNetworksFromWifiManager
import com.telvivel.welvirix.app.utils.ErrorCodeUtils
import com.telvivel.welvirix.app.utils.IpUtils
import com.telvivel.welvirix.app.utils.NetworkUtils
import com.telvivel.welvirix.app.utils.ObservableUtils
import reactive.bindings.validation.PasswordValidators
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.SettingsFilters
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.app.utils.extensions.redact
import com.telvivel.welvirix.app.widgets.edit_text.DefaultEditTextModel
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel
import com.telvivel.welvirix.app.widgets.viewmodels.ErrorSolutionViewModelImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel
import com.telvivel.welvirix.app.widgets.viewmodels.TextItemImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ToolButtonViewModel
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.NetworkAddress
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import java.util.ArrayList
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus

import app.properties.ValueProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import reactive.bindings.validation.ValidatedProperty

/**
 * The view model behind the pairing credentials form. mainLooperHandler and backgroundScheduler
 * can be replaced, for example in tests. vib defaults to discoveryResult.vib, while serialNumber
 * reports pseudoVib. isBluetooth picks the connection path in onResume, the cancel behaviour and
 * the PAIRING_TYPE analytics value.
 */
class SetupNetworkCredentialsInputViewModel(activity: Activity,
                                            internal val resourceHelper: ResourceHelper,
                                            private val eventBus: EventBus,
                                            private val wifiManager: WifiManager,
                                            internal val trackAnalyticsActionUC: TrackActionUC,
                                            private val homeApplianceManager: ApplianceDiscoveryManager,
                                            override val discoveryResult: HomeApplianceDiscoveryResult,
                                            internal val isBluetooth: Boolean,
                                            private val previousConnectedSSID: String?,
                                            private val pseudoVib: String?,
                                            private val wiFiNetworksFromWifiManager: WiFiNetworksFromWifiManager,
                                            private val welviRixSapConnectionManager: WelviRixSapConnectionManager?,
                                            internal val utilsWrapper: PairingBluetoothController2,
                                            private val trackingUtils: TrackingCommandBuilder,
                                            internal val mainLooperHandler: Handler = Handler(Looper.getMainLooper()),
                                            private val backgroundScheduler: Scheduler = Schedulers.computation(),
                                            override val vib: String? = discoveryResult.vib

) : BaseViewModel(activity.application), PairingDiscoveryInfo<PairingSteps> {

    // Starts at null so every combineLatest that reads it emits at once. Null means no error. Any
    // non-null Error hides the settings list and the progress view, disables continue and produces
    // an ErrorSolutionViewModelImpl.
    internal val errorSubject: BehaviorSubject<Error?> = BehaviorSubject.create(null as Error?)

    //Manual input label
    internal val manualInputLabel = resourceHelper.getString(R.string.sap_networkdata_manualinput_label)

    //Result data
    private var shareCredentialsPending = false

    //MARK: - Properties

    internal val nextStepTrigger = PublishSubject.create<PairingSteps>()
    // Copied from model.wifiNetworks when the connect promise resolves, and false before that. It
    // decides whether the list waits for the appliance's networks or uses the phone scan straight
    // away, and which description the selection dialog shows.
    private var hasWifiNetworks = false

    // Input fields
    private val ssidName = object : ValueProperty<String>("") {
        // Every write is passed through utilsWrapper.normalizeSsid, so dialog picks and automatic
        // picks are both stored in normalized form; updateSsidFromWifiList compares against the
        // normalized phone SSID for the same reason.
        override fun set(value: String) {
            super.set(utilsWrapper.normalizeSsid(value))
        }
    }

    // True switches getSsidName to manualSsid, activates ssidField, and makes createSsidValid and
    // createSsidAvailable depend on the manual field. False makes both of them pass.
    private val isManualSsidSelected = ValueProperty.create(false)
    // While false, the four IP combinations below all pass whatever the fields contain, and the
    // toggles and IP fields are inactive. Only the advancedSettingToggle tap changes it.
    private val advancedVisible = ValueProperty.create(false)
    // Read by getIpv4Address, observed by the validation streams and passed as the model of
    // ipv4AutomaticSwitch, so flipping the switch writes here. True makes getIpv4Address return
    // null.
    private val automaticIpv4 = Ipv4EnableSubject(this)
    private val automaticIpv6 = Ipv6EnableSubject(this)
    // Only ever written once, with set(true), in onContinueClicked.
    private val advancedSettingsSubject = AdvancedSettingsSubject(this)
    // Set to true once wifiNetworks has more than one entry. It switches the screen from the
    // progress container to the settings list, and nothing here sets it back.
    private val stepInitialized = ValueProperty.create(false)
    // Each ValidatedProperty exposes property, valid and available, and they are used separately.
    // available feeds continueButtonEnabled, and valid feeds createSsidAndIpv4Valid, which alone
    // decides whether continue proceeds.
    private val password = ValidatedProperty<String>(PasswordValidators.wifiPassword())
    private val manualSsid = ValidatedProperty<String>(PasswordValidators.ssid())
    private val ipv4IpAddress = ValidatedProperty<String>(PasswordValidators.ipv4Address())
    // The subnet mask uses the same address validator as the IPv4 address. getIpv4Address later
    // turns its text into a prefix value.
    private val ipv4SubnetMask = ValidatedProperty<String>(PasswordValidators.ipv4Address())
    private val ipv4Gateway = ValidatedProperty<String>(PasswordValidators.ipv4Address())
    private val ipv4Dns = ValidatedProperty<String>(PasswordValidators.ipv4Address())
    private val ipv6IpAddress = ValidatedProperty<String>(PasswordValidators.ipv6Address())
    // Kept as text and parsed with toInt in getIpv6Address, which falls back to 0 when parsing
    // fails.
    private val ipv6PrefixSize = ValidatedProperty<String>(PasswordValidators.ipv6PrefixLength())
    private val ipv6Dns = ValidatedProperty<String>(PasswordValidators.ipv6Address())
    private val ipv6Gateway = ValidatedProperty<String>(PasswordValidators.ipv6Address())

    // Data validation
    private val ipv4DataValid = Observable.combineLatest(advancedVisible.observe(), automaticIpv4.observe(),
            ipv4IpAddress.valid.observe(), ipv4SubnetMask.valid.observe(), ipv4Dns.valid.observe(),
            ipv4Gateway.valid.observe()) { isAdvancedVisible: Boolean, isAutomatic: Boolean,
                                           ipv4IpAddressValid: Boolean, ipv4SubnetMaskValid: Boolean,
                                           ipv4DnsValid: Boolean, ipv4GatewayValid: Boolean ->
        !isAdvancedVisible || isAutomatic ||
                ipv4IpAddressValid && ipv4DnsValid && ipv4GatewayValid && ipv4SubnetMaskValid
    }

    // Availability needs only the IP address and the subnet mask; DNS and gateway count in
    // ipv4DataValid just above but not here. Example: with advanced settings open, automatic off
    // and IP and mask filled but DNS empty, this emits true and continue is enabled, while
    // validity still depends on the DNS validator accepting the empty value.
    private val ipv4DataAvailable = Observable.combineLatest(advancedVisible.observe(), automaticIpv4.observe(),
            ipv4IpAddress.available.observe(), ipv4SubnetMask.available.observe()) { isAdvancedVisible: Boolean,
                                                                                    isAutomatic: Boolean,
                                                                                    ipv4IpAddressAvailable: Boolean,
                                                                                    ipv4SubnetMaskAvailable: Boolean ->
        !isAdvancedVisible || isAutomatic || ipv4IpAddressAvailable && ipv4SubnetMaskAvailable
    }

    // Same rule as ipv4DataValid. With advanced settings collapsed or automatic on, it is true.
    // Otherwise all four IPv6 inputs must be valid. Example: advanced open, automatic off, prefix
    // "abc" gives false if the prefix validator rejects it.
    private val ipv6DataValid = Observable.combineLatest(advancedVisible.observe(), automaticIpv6.observe(),
            ipv6IpAddress.valid.observe(), ipv6PrefixSize.valid.observe(), ipv6Dns.valid.observe(),
            ipv6Gateway.valid.observe()) { isAdvancedVisible: Boolean, isAutomatic: Boolean,
                                           ipv6IpAddressValid: Boolean, ipv6PrefixSizeValid: Boolean,
                                           ipv6DnsValid: Boolean, ipv6GatewayValid: Boolean ->
        !isAdvancedVisible || isAutomatic ||
                ipv6IpAddressValid && ipv6DnsValid && ipv6GatewayValid && ipv6PrefixSizeValid
    }

    // Only the IPv6 address and prefix length must be present. DNS and gateway matter for validity
    // but not for enabling the continue button.
    private val ipv6DataAvailable = Observable.combineLatest(advancedVisible.observe(), automaticIpv6.observe(),
            ipv6IpAddress.available.observe(), ipv6PrefixSize.available.observe()) { isAdvancedVisible: Boolean,
                                                                                    isAutomatic: Boolean,
                                                                                    ipv6IpAddressAvailable: Boolean,
                                                                                    ipv6PrefixSizeAvailable: Boolean ->
        !isAdvancedVisible || isAutomatic || ipv6IpAddressAvailable && ipv6PrefixSizeAvailable
    }

    // UI properties
    internal val wifiNetworks: ValueProperty<List<Pair<String, Int>>> = ValueProperty.create(listOf<Pair<String, Int>>())

    //Items for the setting item list

    internal val welviRixSsid = DefaultEditTextModel(
            Observable.just(""),
            Observable.just(""),
            manualSsid.valid,
            0,
            manualSsid.property)

    // Binds the password edit text to password.property and shows its valid stream. The address
    // edit models below follow the same pattern, one for each ValidatedProperty.
    internal val welviRixPassword = DefaultEditTextModel(
            Observable.just(""),
            Observable.just(""),
            password.valid,
            0,
            password.property)

    // The eight address edit models are wrapped by the TextInputItemViewModel fields further down,
    // so editing a field writes straight into the matching ValidatedProperty.property.
    internal val ipv4Ip = DefaultEditTextModel(
            Observable.just(""),
            Observable.just(""),
            ipv4IpAddress.valid,
            0,
            ipv4IpAddress.property)

    internal val ipv4Subnet = DefaultEditTextModel(
            Observable.just(""),
            Observable.just(""),
            ipv4SubnetMask.valid,
            0,
            ipv4SubnetMask.property)

    internal val ipv4DnsInput = DefaultEditTextModel(
            Observable.just(""),
            Observable.just(""),
            ipv4Dns.valid,
            0,
            ipv4Dns.property)

    internal val ipv4GatewayInput = DefaultEditTextModel(
            Observable.just(""),
            Observable.just(""),
            ipv4Gateway.valid,
            0,
            ipv4Gateway.property)

    internal val ipv6Ip = DefaultEditTextModel(
            Observable.just(""),
            Observable.just(""),
            ipv6IpAddress.valid,
            0,
            ipv6IpAddress.property)

    internal val ipv6Prefix = DefaultEditTextModel(
            Observable.just(""),
            Observable.just(""),
            ipv6PrefixSize.valid,
            0,
            ipv6PrefixSize.property)

    internal val ipv6DnsInput = DefaultEditTextModel(
            Observable.just(""),
            Observable.just(""),
            ipv6Dns.valid,
            0,
            ipv6Dns.property)

    internal val ipv6GatewayInput = DefaultEditTextModel(
            Observable.just(""),
            Observable.just(""),
            ipv6Gateway.valid,
            0,
            ipv6Gateway.property)

    // Row showing the current choice from createSelectedWifiName. Tapping it opens the network
    // selection dialog, whose callback writes ssidName and isManualSsidSelected.
    private val ssidSettingButton = SimpleButtonItemViewModel(
            listOf(),
            Observable.just(resourceHelper.getString
            (R.string.extended_network_settings_wifi_ssid_label)),
            Observable.just(null),
            Observable.just(null),
            Observable.just(true),
            Observable.just(true),
            createSelectedWifiName(),
            ObservableStateSource { _ ->
                showWifiSelectionDialog()
                // The tap action finishes at once. The chosen value comes back later through the
                // dialog's selection callback.
                Observable.empty<Any>()
            },
            SettingButtonItemViewModel.ButtonType.ENUM,
            0,
            null)

    // Its sixth argument follows isManualSsidSelected, so this text field is active only after the
    // manual-input entry is picked in the dialog.
    private val ssidField = TextInputItemViewModel(
            listOf(),
            welviRixSsid,
            Observable.just(resourceHelper.getString(R.string.extended_network_settings_wifi_ssid_label)),
            Observable.just(null),
            Observable.just(null),
            isManualSsidSelected.observe(),
            Observable.just(true),
            NewEditTextStyle.DEFAULT,
            0)

    // Always active. The PASSWORD style applies to the field's display only, and the value still
    // goes to password.property.
    private val passwordField = TextInputItemViewModel(
            listOf(),
            welviRixPassword,
            Observable.just(resourceHelper.getString(R.string.sap_networkdata_password_label)),
            Observable.just(null),
            Observable.just(null),
            Observable.just(true),
            Observable.just(true),
            NewEditTextStyle.PASSWORD,
            0)

    private val advancedSettingsHeader = NumericItemViewModel(
            listOf(),
            Observable.just(resourceHelper.getColor(R.attr.onBackgroundColor3)),
            Observable.just(true),
            0)

    // Its value text switches between two strings with advancedVisible. A tap logs an analytics
    // action and inverts advancedVisible, which drives both toggles, all eight IP fields and the
    // four IP checks.
    private val advancedSettingToggle = SimpleButtonItemViewModel(
            listOf(),
            Observable.just(resourceHelper.getString(R.string.sap_networkdata_advancedsettings_label)),
            Observable.just(null),
            Observable.just(null),
            Observable.just(true),
            Observable.just(true),
            advancedVisible.observe().map { isVisible ->
                resourceHelper.getString(if (isVisible) {
                    R.string.sap_networkdata_expand_button_selected
                } else {
                    R.string.sap_networkdata_expand_button
                })
            },
            ObservableStateSource { _ ->
                trackAnalyticsActionUC.execute("Tap.Button.Show.ExtendedNetworkSettings", toParameters())
                // Collapsing again makes the IP checks pass regardless of field contents, but
                // entered values stay in their properties.
                advancedVisible.set(!advancedVisible.get())
                Observable.empty<Any>()
            },
            SettingButtonItemViewModel.ButtonType.TRANSPARENT,
            0,
            null)

    // Active only while advanced settings are open. Passing automaticIpv4 as the model makes the
    // toggle write the flag that getIpv4Address reads.
    private val ipv4AutomaticSwitch = ToggleItemViewModel(
            listOf(),
            Observable.just(resourceHelper.getString(R.string.sap_networkdata_automaticipv4_label)),
            Observable.just(null),
            automaticIpv4.observe().map {
                // Null hides the extra line while automatic is on. Turning automatic off shows the
                // validation hint.
                if (it) null else resourceHelper.getString(R.string.sap_networkdata_automaticipv4_validation_label)
            },
            advancedVisible.observe(),
            Observable.just(true),
            automaticIpv4,
            0)

    // Each get…FieldAvailability call builds a fresh combined stream. It is true only when
    // advanced settings are open and automatic IPv4 is off.
    private val ipv4IpField = TextInputItemViewModel(
            listOf(),
            ipv4Ip,
            Observable.just(resourceHelper.getString(R.string.extended_network_settings_ipaddress_label)),
            Observable.just(null),
            Observable.just(null),
            getIpv4FieldAvailability(),
            Observable.just(true),
            NewEditTextStyle.DEFAULT,
            0)

    // The mask typed here is converted by IpUtils.calculateIPv4Prefix in getIpv4Address; it is not
    // sent as typed.
    private val ipv4SubnetField = TextInputItemViewModel(
            listOf(),
            ipv4Subnet,
            Observable.just(resourceHelper.getString(R.string.extended_network_settings_subnetmask_label)),
            Observable.just(null),
            Observable.just(null),
            getIpv4FieldAvailability(),
            Observable.just(true),
            NewEditTextStyle.DEFAULT,
            0)

    private val ipv4DnsField = TextInputItemViewModel(
            listOf(),
            ipv4DnsInput,
            Observable.just(resourceHelper.getString(R.string.extended_network_settings_dns_label)),
            Observable.just(null),
            Observable.just(null),
            getIpv4FieldAvailability(),
            Observable.just(true),
            NewEditTextStyle.DEFAULT,
            0)

    private val ipv4GatewayField = TextInputItemViewModel(
            listOf(),
            ipv4GatewayInput,
            Observable.just(resourceHelper.getString(R.string.extended_network_settings_gateway_label)),
            Observable.just(null),
            Observable.just(null),
            getIpv4FieldAvailability(),
            Observable.just(true),
            NewEditTextStyle.DEFAULT,
            0)

    // Mirrors ipv4AutomaticSwitch for IPv6, using automaticIpv6 as the model and its own hint
    // text.
    private val ipv6AutomaticSwitch = ToggleItemViewModel(
            listOf(),
            Observable.just(resourceHelper.getString(R.string.sap_networkdata_automaticipv6_label)),
            Observable.just(null),
            automaticIpv6.observe().map {
                if (it) null else resourceHelper.getString(R.string.sap_networkdata_automaticipv6_validation_label)
            },
            advancedVisible.observe(),
            Observable.just(true),
            automaticIpv6,
            0)

    private val ipv6IpField = TextInputItemViewModel(
            listOf(),
            ipv6Ip,
            Observable.just(resourceHelper.getString(R.string.extended_network_settings_ipaddress_label)),
            Observable.just(null),
            Observable.just(null),
            getIpv6FieldAvailability(),
            Observable.just(true),
            NewEditTextStyle.DEFAULT,
            0)

    // Text entered here must parse as an Int in getIpv6Address. Anything else is sent as 0.
    private val ipv6PrefixField = TextInputItemViewModel(
            listOf(),
            ipv6Prefix,
            Observable.just(resourceHelper.getString(R.string.extended_network_settings_prefixlength_label)),
            Observable.just(null),
            Observable.just(null),
            getIpv6FieldAvailability(),
            Observable.just(true),
            NewEditTextStyle.DEFAULT,
            0)

    private val ipv6DnsField = TextInputItemViewModel(
            listOf(),
            ipv6DnsInput,
            Observable.just(resourceHelper.getString(R.string.extended_network_settings_dns_label)),
            Observable.just(null),
            Observable.just(null),
            getIpv6FieldAvailability(),
            Observable.just(true),
            NewEditTextStyle.DEFAULT,
            0)

    private val ipv6GatewayField = TextInputItemViewModel(
            listOf(),
            ipv6GatewayInput,
            Observable.just(resourceHelper.getString(R.string.extended_network_settings_gateway_label)),
            Observable.just(null),
            Observable.just(null),
            getIpv6FieldAvailability(),
            Observable.just(true),
            NewEditTextStyle.DEFAULT,
            0)

    // HomeAppliance and wifi networks
    private var homeAppliance: HomeAppliance? = null

    //MARK: - Lifecycle

    fun onResume() {
        // Bluetooth pairs through pairAppliance. The other path first starts the connection
        // watcher and then calls connectAppliance. Both return a promise that yields the
        // HomeAppliance model.
        val promise = if (isBluetooth) {
            homeApplianceManager.pairAppliance(discoveryResult)
        } else {
            // If welviRixSapConnectionManager is null, no watcher is started, but connectAppliance
            // still runs.
            welviRixSapConnectionManager?.start({
                loggerOf(this).info("WelviRix disconnected")
                // On disconnect the watcher stops itself before publishing the error, so the
                // callback does not keep the manager running.
                welviRixSapConnectionManager?.stop()
                // Publishing SETUP_HA_CONNECTION_LOST hides the form and selects the
                // connection-lost texts in getErrorSolutionList and getConnectionLostSolutions.
                errorSubject.onNext(Error.fromInternalCode(
                        InternalErrorCode.SETUP_HA_CONNECTION_LOST, resourceHelper))
            })
            homeApplianceManager.connectAppliance(discoveryResult)
        }

        // This block runs only when the promise succeeds. Nothing here reacts to a failed connect.
        promise.done { model ->
            if (isBluetooth) {
                // Bluetooth callbacks are registered only after pairing has produced a model.
                utilsWrapper.registerBluetoothCallbacks(BluetoothCallbacksListener(this))
            }

            // Service state changes go to ServiceStateHandler on backgroundScheduler.
            // onBackpressureLatest keeps only the newest state when the handler falls behind.
            bindings.subscribeBindingOn(model.serviceState().observe().onBackpressureLatest(), ServiceStateHandler(this),
                    backgroundScheduler, backgroundScheduler)

            hasWifiNetworks = model.wifiNetworks

            // When the appliance reports its own networks, the list is first awaited from the
            // appliance for WELVIRIX_SSID_SCAN_DELAY (20000 ms, i.e. 20 s). If the list is
            // still empty after that, the smartphone's own scan fills it instead.
            if (hasWifiNetworks) {
                // Falls back to the smartphone's wifi scan if the appliance reported no networks in time
                val skipLiveSSIDsRunnable = Runnable {
                    // Runs on the main looper after the delay. It does nothing if the appliance
                    // list already filled wifiNetworks.
                    loggerOf(this).verbose("skipLiveSSIDsRunnable wifiNetworks.get().size()={}", wifiNetworks.get().size)
                    if (wifiNetworks.get().isEmpty()) {
                        wiFiNetworksFromWifiManager.startWithDefaults(wifiNetworks)
                    }
                }
                loggerOf(this).debug("Going to call handler.postDelayed")
                // The same runnable object is also handed to FoundWifisHandler below, so that
                // handler can act on this pending callback.
                mainLooperHandler.postDelayed(skipLiveSSIDsRunnable, WELVIRIX_SSID_SCAN_DELAY)

                // Each list the appliance reports goes to a new FoundWifisHandler, which gets this
                // view model and the fallback runnable.
                bindings.subscribeBindingOn(model.homeApplianceDescription.wifiNetworks().observe().onBackpressureLatest(),
                        { wifis ->
                            FoundWifisHandler(this, skipLiveSSIDsRunnable)(wifis)
                        }, backgroundScheduler, backgroundScheduler)
            } else {
                // Without an appliance list, the phone scan fills wifiNetworks straight away.
                // onStop stops that scan.
                wiFiNetworksFromWifiManager.startWithDefaults(wifiNetworks)
            }
            // Set only at the end of a successful connect. Until then disconnectAppliance takes
            // its destroyBluetoothClient branch.
            homeAppliance = model

        }
        // Subscribed outside the promise, so validity is tracked from the first onResume, even
        // before any network list exists.
        bindings.subscribeBindingOn(createSsidAndIpv4Valid(), { isValid: Boolean ->
            shareCredentialsPending = isValid
        }, backgroundScheduler, backgroundScheduler)

        // Needs more than one entry. Example: a one-entry list leaves the progress view showing,
        // while a two-entry list runs updateSsidFromWifiList and reveals the form.
        bindings.subscribeBindingOn(wifiNetworks.observe().onBackpressureLatest(), { pairs: List<Pair<String, Int>> ->
            loggerOf(this).verbose("wifiNetworks.observe pairs.size()={}", pairs.size)
            if (pairs.size > 1) {
                updateSsidFromWifiList(pairs)
                stepInitialized.set(true)
            }
        }, backgroundScheduler, backgroundScheduler)

    }

    // The SAP watcher is stopped only on the non-Bluetooth path, matching where onResume started
    // it.
    fun onStop() {
        wiFiNetworksFromWifiManager.stopScanning()
        if (!isBluetooth) {
            welviRixSapConnectionManager?.stop()
        }
    }

    // Acts only when the manager does not already hold an appliance with this identifier. It then
    // shuts down the connected model if there is one, and otherwise tears down the Bluetooth
    // client.
    fun disconnectAppliance() {
        if (!homeApplianceManager.hasAppliance(discoveryResult.identifier)) {
            if (homeAppliance != null) {
                homeAppliance!!.shutdown()
            } else {
                utilsWrapper.destroyBluetoothClient()
            }
        }
    }

    //MARK: - Public methods

    fun getIpv4Address(): NetworkAddress? {
        // Null means automatic. The result depends only on automaticIpv4, not on whether the
        // advanced section is open.
        return if (automaticIpv4.get()) {
            null
        } else {
            val ip = ipv4IpAddress.property.get()
            // The mask string becomes NetworkAddress's second argument, the slot getIpv6Address
            // fills with its prefix length.
            val subnet = IpUtils.calculateIPv4Prefix(ipv4SubnetMask.property.get())
            val dns = ipv4Dns.property.get()
            val gateway = ipv4Gateway.property.get()
            NetworkAddress(ip, subnet, gateway, dns)
        }
    }

    fun getIpv6Address(): NetworkAddress? {
        return if (automaticIpv6.get()) {
            null
        } else {
            // toInt throws on empty or non-numeric text. Example: "64" gives 64, while "" or "abc"
            // is logged in redacted form and gives 0.
            val prefixSize = try {
                ipv6PrefixSize.property.get().toInt()
            } catch (ignored: Exception) {
                loggerOf(this).warn("Could not extract ipv6 prefix - entered value: {}", redact(ipv6PrefixSize.property.get()))
                0
            }
            val ip = ipv6IpAddress.property.get()
            val dns = ipv6Dns.property.get()
            val gateway = ipv6Gateway.property.get()
            NetworkAddress(ip, prefixSize, gateway, dns)
        }
    }

    // Reports pseudoVib, not the vib from the discovery result.
    override val serialNumber: String?
        get() {
        return pseudoVib
    }

    @Suppress("UNCHECKED_CAST")
    override fun toParameters(): Map<String, Any> {
        // Every analytics call in this class uses this map. It adds PAIRING_TYPE, "BT" for
        // Bluetooth and "SAP" otherwise, to the base parameters.
        return (super<PairingDiscoveryInfo>.toParameters() as MutableMap<String, Any>).apply {
            put("PAIRING_TYPE", if (isBluetooth) "BT" else "SAP")
        }
    }

    override val appInfo get() = trackingUtils

    fun getWifiNetworks(): ValueProperty<List<Pair<String, Int>>> {
        return wifiNetworks
    }

    // Every errorSubject value is mapped. An error builds a solution view whose texts, button
    // label and action come from the helpers below, and null clears it.
    fun getErrorSolutionViewModel(): Observable<ItemDetailsViewModel?> {
        return errorSubject.onBackpressureLatest().map { error ->
            if (error != null) {
                ErrorSolutionViewModelImpl(
                        resourceHelper,
                        error.title,
                        null,
                        null,
                        getErrorSolutionList(error),
                        getErrorButtonText(error),
                        getErrorPrimaryAction(error),
                        getConnectionLostSolutions(error),
                        null,
                        false
                )
            } else {
                null
            }
        }
    }

    //MARK - Steps

    fun getErrorSolutionTitle(): Observable<String?> {
        return errorSubject.onBackpressureLatest().map { e -> e?.title }
    }

    fun getSettingItemListViewModel(): SettingsItemsViewViewModel {
        // The shutdown method does nothing, because the lifecycle here is handled by onResume,
        // onStop and disconnectAppliance.
        return object : SettingsItemsViewViewModel {
            override fun getBackgroundColor2(): Int {
                return resourceHelper.getColor(R.attr.backgroundColor)
            }

            override fun shutdown() {}

            override fun getSettingItems(): Observable<List<SettingItem>> {
                // List order is display order. filterVisibleOn drops the items whose visibility
                // streams are currently false, on backgroundScheduler.
                val setupList = listOf(
                        ssidSettingButton,
                        ssidField,
                        passwordField,
                        advancedSettingsHeader,
                        advancedSettingToggle,
                        ipv4AutomaticSwitch,
                        ipv4IpField,
                        ipv4SubnetField,
                        ipv4DnsField,
                        ipv4GatewayField,
                        ipv6AutomaticSwitch,
                        ipv6IpField,
                        ipv6PrefixField,
                        ipv6DnsField,
                        ipv6GatewayField)
                return SettingsFilters.filterVisibleOn(Observable.just(setupList), backgroundScheduler)
            }

        }
    }

    // Bluetooth cancel disconnects and leaves pairing. The other path only steps back to
    // SAP_CONNECTION_METHOD, and its watcher is stopped in onStop.
    fun onCancelClicked() {
        trackAnalyticsActionUC.execute("Tap.Button.Cancel", toParameters())
        when {
            isBluetooth -> {
                disconnectAppliance()
                nextStepTrigger.onNext(PairingSteps.EXIT_PAIRING)
            }
            else -> {
                nextStepTrigger.onNext(PairingSteps.SAP_CONNECTION_METHOD)
            }
        }
    }

    fun onContinueClicked() {
        trackAnalyticsActionUC.execute("Tap.Button.Continue", toParameters())
        // Runs on every tap, even when the step does not advance.
        advancedSettingsSubject.set(true)
        // The button is enabled by availability, but advancing needs validity. Example: a filled
        // password that fails its validator enables the button, yet the tap emits no step.
        if (shareCredentialsPending) {
            nextStepTrigger.onNext(PairingSteps.SHARE_CREDENTIALS)
        }
    }

    // A PublishSubject, so subscribers only see steps emitted after they subscribe.
    override fun observeCurrentStep(): Observable<PairingSteps> {
        return nextStepTrigger
    }

    fun getPassword(): String {
        return password.property.get()
    }

    // A list choice returns the normalized ssidName, and manual mode returns the raw manualSsid
    // text.
    fun getSsidName(): String {
        return if (!isManualSsidSelected.get()) {
            ssidName.get()
        } else {
            manualSsid.property.get()
        }
    }

    // Every one of these must be true. While an error is present, the button stays disabled
    // whatever the inputs are.
    fun continueButtonEnabled(): Observable<Boolean> {
        return ObservableUtils.allTrue(createSsidAvailable(),
                password.available.observe(),
                ipv4DataAvailable,
                ipv6DataAvailable,
                errorSubject.onBackpressureLatest().map { it == null })
    }

    // Shown while stepInitialized is false and no error exists. Once initialized it stays hidden,
    // because stepInitialized is never reset.
    fun isProgressContainerVisible(): Observable<Boolean> {
        return Observable.combineLatest(
                stepInitialized.observe().distinctUntilChanged().negate(),
                errorSubject.onBackpressureLatest().map { it != null }) { isStepNotInitialized: Boolean,
                                                                         errorPresent: Boolean ->
            isStepNotInitialized && !errorPresent
        }
    }

    // The exact counterpart of the progress view, except that both are hidden while an error is
    // present.
    fun isSettingItemViewVisible(): Observable<Boolean> {
        return Observable.combineLatest(
                stepInitialized.observe().distinctUntilChanged(),
                errorSubject.onBackpressureLatest().map { it != null }) { isStepInitialized: Boolean,
                                                                         errorPresent: Boolean ->
            isStepInitialized && !errorPresent
        }
    }

    //MARK: - Private methods

    private fun showWifiSelectionDialog() {
        // The dialog lists getWifiNetworks by name, with a signal icon built from the Int of each
        // pair.
        val dialog = ListControlDialogViewModel2(
                resourceHelper,
                eventBus,
                Observable.just(resourceHelper.getString(R.string.sap_networkdata_ssid_label)),
                Observable.just(resourceHelper.getString(if (hasWifiNetworks) {
                    R.string.setup_network_credentials_live_ssid_description
                } else {
                    R.string.setup_network_credentials_device_ssid_description
                })),
                getWifiNetworks(),
                { wifiPair: Pair<String, Int> -> wifiPair.first },
                { wifiPair: Pair<String, Int> ->
                    Observable.just(
                            NetworkUtils.wifiSignalIcon(resourceHelper, wifiPair.second))
                },
                null,
                { pair: Pair<String, Int>? ->
                    pair?.let {
                        // An entry whose name equals manualInputLabel switches to manual entry
                        // instead of being used as a network name.
                        if (manualInputLabel == it.first) {
                            isManualSsidSelected.set(true)
                            // Clearing ssidName keeps the earlier list choice out of getSsidName
                            // if manual mode is left again later.
                            ssidName.set("")
                        } else {
                            isManualSsidSelected.set(false)
                            ssidName.set(it.first)
                        }
                    }
                },
                null)

        // The dialog is shown by whatever handles ShowControlDialogEvent on the event bus.
        eventBus.post(ShowControlDialogEvent(dialog))
    }

    // Picks a default network in this order: the previously connected SSID, then the phone's
    // current SSID, then the first list entry. If nothing can be picked, it falls back to manual
    // entry.
    private fun updateSsidFromWifiList(pairs: List<Pair<String, Int>>) {
        var selectedSsid: String? = null
        // Runs only while the phone's Wi-Fi is connected, no name is chosen and manual entry is
        // off, so later list updates never override the user's choice.
        if (isWifiConnected() && ssidName.get().isNullOrEmpty() && !isManualSsidSelected.get()) {
            // First try to find the previously connected wifi in the given list
            var foundSsid = pairs.firstOrNull { it.first == previousConnectedSSID }?.first
            // This lookup and the next two use wifiNetworks.get() rather than the pairs argument.
            if (foundSsid == null) {
                // If not found look for the wifi the smartphone is currently connected to
                val smartphoneWifi = utilsWrapper.normalizeSsid(wifiManager.connectionInfo.ssid)
                // Do not use welvirix wifi names
                if (smartphoneWifi != WELVIRIX_SSID) {
                    // The phone SSID is skipped when its normalized form equals WELVIRIX_SSID
                    // exactly.
                    foundSsid = wifiNetworks.get().firstOrNull { it.first == smartphoneWifi }?.first
                }
            }
            selectedSsid = if (foundSsid == null) {
                // Finally if everything failed select the first found wifi
                wifiNetworks.get().firstOrNull()?.first
            } else {
                foundSsid
            }
            // Example: previous SSID missing from the list, phone on "Home" and "Home" listed, so
            // "Home" is stored.
            ssidName.set(selectedSsid ?: "")
        }

        // Example: the phone's Wi-Fi is not connected, so selectedSsid stays null; ssidName is
        // empty, so the form switches to manual SSID entry.
        if(selectedSsid == null && ssidName.get().isNullOrEmpty()) {
            isManualSsidSelected.set(true)
        }

    }

    // Manual mode shows the manual-input label instead of the stored name. The result is
    // normalized again, and distinctUntilChanged suppresses repeats.
    private fun createSelectedWifiName(): Observable<String> {
        return Observable.combineLatest(ssidName.observe(), isManualSsidSelected.observe()) { name: String?,
                                                                                             manualSelected: Boolean ->
            val selectedName = when {
                manualSelected -> {
                    resourceHelper.getString(R.string.sap_networkdata_manualinput_label)
                }
                name == null -> {
                    ""
                }
                else -> {
                    name
                }
            }
            utilsWrapper.normalizeSsid(selectedName).orEmpty()
        }.distinctUntilChanged()
    }

    // Example: automatic off and advanced open gives true. Any other combination gives false.
    private fun getIpv4FieldAvailability(): Observable<Boolean> {
        return Observable.combineLatest(automaticIpv4.observe(), advancedVisible.observe()) { automatically: Boolean,
                                                                                             isAdvancedVisible: Boolean ->
            !automatically && isAdvancedVisible
        }
    }

    private fun getIpv6FieldAvailability(): Observable<Boolean> {
        return Observable.combineLatest(automaticIpv6.observe(), advancedVisible.observe()) { automatically: Boolean,
                                                                                             isAdvancedVisible: Boolean ->
            !automatically && isAdvancedVisible
        }
    }

    // When manual entry is off this is always true, so a list selection is not checked for
    // presence here.
    private fun createSsidAvailable(): Observable<Boolean> {
        return Observable.combineLatest(isManualSsidSelected.observe(), manualSsid.available.observe()) { manualSelected: Boolean,
                                                                                                         ssidAvailable: Boolean ->
            !manualSelected || ssidAvailable
        }
    }

    // The validity counterpart of createSsidAvailable. It passes whenever manual entry is off.
    private fun createSsidValid(): Observable<Boolean> {
        return Observable.combineLatest(isManualSsidSelected.observe(), manualSsid.valid.observe()) { selected: Boolean,
                                                                                                     ssidValid: Boolean ->
            !selected || ssidValid
        }
    }

    private fun isWifiConnected(): Boolean {
        val info = wifiManager.connectionInfo
        info?.let {
            loggerOf(this).verbose("Current WiFi state: {}", it.getSupplicantState())
        }
        // A null connection info gives false. Otherwise only the COMPLETED supplicant state counts
        // as connected.
        return info != null && SupplicantState.COMPLETED == info.getSupplicantState()
    }

    private fun createSsidAndIpv4Valid(): Observable<Boolean> {
        // Despite its name, the result includes IPv6 validity and password validity as well.
        return ObservableUtils.allTrue(createSsidValid(), password.valid.observe(), ipv4DataValid, ipv6DataValid)
    }

    // Texts are produced only for SETUP_HA_CONNECTION_LOST. Any other error code yields an empty
    // list.
    private fun getErrorSolutionList(error: Error): List<ToolButtonViewModel> {
        val solutionViewModels = ArrayList<ToolButtonViewModel>()

        if (ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.SETUP_HA_CONNECTION_LOST.value)) {
            solutionViewModels
                    .apply {
                        add(TextItemImpl(StringAppValueRes(
                                R.string.error_solution_disconnected_from_home_connect_no_internet_text)))
                        // The extra hint is added only on the non-Bluetooth path, with a manager
                        // that reports hasWelviRixNetwork as false.
                        if (!isBluetooth && welviRixSapConnectionManager != null && !welviRixSapConnectionManager.hasWelviRixNetwork()) {
                            add(TextItemImpl(StringAppValueRes(
                                    R.string.error_solution_disconnected_from_home_connect_appliance_not_in_pairing_text)))
                        }
                    }
        }
        return solutionViewModels
    }

    private fun getConnectionLostSolutions(error: Error): List<ToolButtonViewModel> {
        // The connection-lost error gets one extra text here. Every other error gets an empty
        // list.
        return if (ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.SETUP_HA_CONNECTION_LOST.value)) {
            listOf(TextItemImpl(StringAppValueRes(
                    R.string.error_solution_disconnected_from_home_connect_text)))
        } else {
            listOf()
        }
    }

    private fun getErrorPrimaryAction(error: Error): PresenceStateSource {
        // BT_WIFI_REG_ABORTED restarts at BT_CONNECT_TO_APPLIANCE. Every other error, on either
        // path, goes to SAP_CHANGE_NETWORK.
        return if (ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.BT_WIFI_REG_ABORTED.value)) {
            ObservableStateSource { _ ->
                nextStepTrigger.onNext(PairingSteps.BT_CONNECT_TO_APPLIANCE)
                trackAnalyticsActionUC.execute("Tap.Button.Restart", toParameters())
                null
            }
        } else {
            ObservableStateSource { _ ->
                nextStepTrigger.onNext(PairingSteps.SAP_CHANGE_NETWORK)
                trackAnalyticsActionUC.execute("Tap.Button.Retry", toParameters())
                null
            }
        }
    }

    // Uses the same error code test as getErrorPrimaryAction, so the label matches the action:
    // restart setup or retry.
    private fun getErrorButtonText(error: Error): String? {
        return if (ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.BT_WIFI_REG_ABORTED
                        .value)) {
            resourceHelper.getString(R.string.setup_homeappliance_confirmation_restart_setup)
        } else {
            resourceHelper.getString(R.string.setup_retry_button)
        }
    }

    companion object {
        /**
         * In milliseconds, as passed to postDelayed.
         */
        private val WELVIRIX_SSID_SCAN_DELAY = 20000L
        /**
         * Matched against the normalized phone SSID with exact equality in updateSsidFromWifiList.
         */
        private val WELVIRIX_SSID = "WelviRix"
    }

}
