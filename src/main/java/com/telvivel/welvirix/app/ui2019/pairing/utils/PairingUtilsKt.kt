/*
 * Drives the appliance pairing flow. Extension functions on a Subject of PairingSteps pick the
 * next step from QR scan input, discovery results and Bluetooth and permission checks, then push
 * it with onNext so subscribers move the flow on. Two lazily built maps derive per-class progress
 * and per-group limits from the PairingSteps enum. Other functions build error-solution lists for
 * the UI, tracking parameter maps, and hotline commands that read assets from an Account and post
 * events on an EventBus. The remaining helpers check Bluetooth and API preconditions, start device
 * search, open the app settings screen and adapt a pairing callback to the step subject.
 */
package com.telvivel.welvirix.app.ui2019.pairing.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.OpenPhoneDialerEvent
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent
import com.telvivel.welvirix.app.event_bus.StartActivityEvent
import com.telvivel.welvirix.app.model.ContentTypes.SetupInstructionCategory
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.OtherAsset
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.errors.CloudErrorCode
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.pairing.PairingBluetoothControl
import com.telvivel.welvirix.app.ui2019.pairing.PairingChecks
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.utils.AppSettingsProvider
import com.telvivel.welvirix.app.utils.BluetoothHelperImpl
import com.telvivel.welvirix.app.utils.BtLocationPermissions
import com.telvivel.welvirix.app.utils.CommunicationProxy2
import com.telvivel.welvirix.app.utils.CommunicationProxyWrapperImpl
import com.telvivel.welvirix.app.utils.ErrorCodeUtils
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.app.utils.providers.DeviceInfoProvider
import com.telvivel.welvirix.app.utils.providers.DeviceInfoProviderImpl
import com.telvivel.welvirix.app.widgets.viewmodels.TextItemImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ToolButtonViewModel
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import org.greenrobot.eventbus.EventBus
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import rx.Observable
import rx.subjects.Subject

/**
 * Constants used in the Setup case.
 */
const val welviRixName = "\"HomeConnect\""

/**
 * Built once, on first access. Only the title, description and phone label resources are set; the
 * three positional parameters are null.
 */
val sapHotlineContactData: HotlineContactData by lazy { HotlineContactData(R.string.setup_connection_method_fallback_title, null, null, null, hotlineDescription = R.string.setup_connection_method_fallback_description, hotlinePhoneNumberLabel = R.string.setup_fallback_hotline_phone_label) }

/**
 * Maps every class name listed by each PairingSteps value to a PairingProgress of that step's
 * group and progress, or to null when either is missing. If a class name appears under several
 * steps, toMap keeps the last one in enum order. Example: a step with classNames A and B, group G
 * and progress 3 gives A to (G, 3) and B to (G, 3).
 */
val PAIRING_STEPS_MAP: Map<String, PairingProgress?> by lazy { PairingSteps
    .values()
    .map { step ->
        step.classNames.map { className ->
            Triple(className, step.progressGroup, step.progress)
        }
    }
    .flatten()
    .map { (className, progressGroup, progress) ->
        Pair(className, if (progressGroup != null && progress != null) PairingProgress(progressGroup, progress) else null)
    }
    .toMap()
}

/**
 * Contains mapping between the pairing steps group and the last step of the pairing process associated with specific
 * group.
 */
val PAIRING_STEPS_GROUP_RANGES: Map<PairingStepsGroup, Int> by lazy {
    // Holds the highest progress seen so far for each group.
    val finalMap = mutableMapOf<PairingStepsGroup, Int>()
    // Steps without a group are skipped. A step without progress keeps the group's existing value,
    // and if the group has no value yet, return@let leaves the map untouched. Example: progresses
    // 2, 5 and 4 in group G leave 5.
    PairingSteps.values().forEach { step ->
        step.progressGroup?.let { group ->
            finalMap[group] = step.progress?.let { newProgress ->
                val oldProgress = finalMap[group]
                // Keeps the larger of the stored and the new progress.
                when {
                    oldProgress == null -> newProgress
                    oldProgress < newProgress -> newProgress
                    else -> oldProgress
                }
            } ?: run { finalMap[group] } ?: return@let
        }
    }
    // Every group except the last in enum order gets its maximum raised by one, and groups with no
    // entry are skipped. Example: G with maximum 5 becomes 6, unless G is the last group.
    PairingStepsGroup.values().forEachIndexed { index, group ->
        if (index < PairingStepsGroup.values().count() - 1) finalMap[group] = finalMap[group]?.inc() ?: return@forEachIndexed
    }
    // Explicit return from the lazy initializer, because the forEach blocks above leave no
    // trailing value.
    return@lazy finalMap
}

/**
 * Chooses the step that follows QR scanner branching, from the scanned VIBs and the instruction
 * categories for them.
 */
fun Subject<PairingSteps, PairingSteps>.onQrScannerBranching(
    realVib: String?,
    pseudoVib: String?,
    instructionCategories: Array<String>?,
    utilsWrapper: PairingBluetoothControl,
    context: Context
) {
    // True when both VIBs are null, or when the categories are null or empty. In that case the
    // flow returns to BEFORE_QR_SCANNER_BRANCHING.
    val noVibOrMatchingInstructions = ((realVib == null && (pseudoVib == null)) || instructionCategories == null || instructionCategories.isEmpty())
    if (noVibOrMatchingInstructions) {
        onNext(PairingSteps.BEFORE_QR_SCANNER_BRANCHING)
    } else {
        // Parsing drops PAIRING and unknown identifiers, so only known setup categories decide the
        // branch.
        val filteredOrderedCategories = parseSetupInstructionCategories(instructionCategories?.toList() ?: return)
        // On the Bluetooth path, scanning is stopped before the checks run.
        if (filteredOrderedCategories.contains(SetupInstructionCategory.BT)) {
            utilsWrapper.stopScanning()
            // The checks run in a fixed order and the first match wins. hasPairingPermissions true
            // leads to LOCATION_PERMISSION, isPairingReady true leads to BLUETOOTH_PERMISSION, and
            // isBluetoothEnabled false leads to BLUETOOTH_TURN_ON.
            when {
                utilsWrapper.hasPairingPermissions(context) -> {
                    this.onNext(PairingSteps.LOCATION_PERMISSION)
                }
                utilsWrapper.isPairingReady(context) -> {
                    this.onNext(PairingSteps.BLUETOOTH_PERMISSION)
                }
                utilsWrapper.isBluetoothEnabled() == false -> {
                    this.onNext(PairingSteps.BLUETOOTH_TURN_ON)
                }
                else -> {
                    // Bt is available and all permissions granted, so
                    // proceed to discovery and search of available appliances.
                    this.onNext(PairingSteps.BT_CONNECT_TO_APPLIANCE)
                }
            }
        } else {
            // Without a BT category the Bluetooth client is torn down and the flow goes to the SAP
            // connection method.
            utilsWrapper.destroyBTClient()
            this.onNext(PairingSteps.SAP_CONNECTION_METHOD)
        }
    }
}

/**
 * Chooses the step that follows an appliance discovery result.
 */
fun Subject<PairingSteps, PairingSteps>.onDiscoveryResult(discoveryResult: HomeApplianceDiscoveryResult, utilsWrapper: PairingBluetoothControl, context: Context) {
    // An appliance with the register flag found over a non-Bluetooth channel goes straight to
    // synchronization once the Bluetooth client is destroyed.
    val needsLink = discoveryResult.isRegisterFlag() && !discoveryResult.isBluetooth()
    if (needsLink) {
        utilsWrapper.destroyBTClient()
        this.onNext(PairingSteps.PAIRING_SYNCHRONIZATION)
    } else {
        when {
            // A result that is neither Bluetooth nor TLS falls back to web guidance.
            !discoveryResult.isBluetooth() && !discoveryResult.isTls() -> {
                utilsWrapper.destroyBTClient()
                this.onNext(PairingSteps.PAIRING_GUIDANCE_WEB)
            }
            // Same check order as onQrScannerBranching, but scanning is stopped only inside the
            // branch taken.
            utilsWrapper.hasPairingPermissions(context) -> {
                utilsWrapper.stopScanning()
                this.onNext(PairingSteps.LOCATION_PERMISSION)
            }
            utilsWrapper.isPairingReady(context) -> {
                utilsWrapper.stopScanning()
                this.onNext(PairingSteps.BLUETOOTH_PERMISSION)
            }
            utilsWrapper.isBluetoothEnabled() == false -> {
                utilsWrapper.stopScanning()
                this.onNext(PairingSteps.BLUETOOTH_TURN_ON)
            }
            else -> {
                // In the final branch, scanning stops only for non-Bluetooth results, which here
                // are TLS results. For Bluetooth results it is left running.
                if (!discoveryResult.isBluetooth()) {
                    utilsWrapper.stopScanning()
                }
                // Bt is available and all permissions granted, so
                // proceed to discovery and search of available appliances.
                this.onNext(PairingSteps.BT_CONNECT_TO_APPLIANCE)
            }
        }
    }
}

/**
 * Same check order as the two functions above, with no scanning or client side effects. It takes
 * the narrower PairingChecks type.
 */
fun Subject<PairingSteps, PairingSteps>.proceedWithBluetoothSetup(
    utilsWrapper: PairingChecks,
    context: Context
) {
    val nextStep = when {
        utilsWrapper.hasPairingPermissions(context) -> PairingSteps.LOCATION_PERMISSION
        utilsWrapper.isPairingReady(context) -> PairingSteps.BLUETOOTH_PERMISSION
        utilsWrapper.isBluetoothEnabled() == false -> PairingSteps.BLUETOOTH_TURN_ON
        else -> PairingSteps.BT_CONNECT_TO_APPLIANCE
    }
    this.onNext(nextStep)
}

/**
 * mapNotNull drops identifiers that match no category, as well as PAIRING. toSet removes
 * duplicates, and sortedBy ordinal makes the result follow enum order whatever the input order.
 * Example: the LAN, BT and LAN identifiers plus an unknown one yield BT and LAN once each, in
 * their declaration order.
 */
fun parseSetupInstructionCategories(unorderedList: List<String>): List<SetupInstructionCategory> {
    return unorderedList.mapNotNull { identifier ->
        SetupInstructionCategory.values().firstOrNull { it.identifier == identifier && it != SetupInstructionCategory.PAIRING }
    }.toSet().sortedBy {
        it.ordinal
    }
}

/**
 * Starts from the VIB map. When a discovery result exists, its tracking data is merged in, and
 * putAll overwrites any keys it shares with that map.
 */
fun buildTrackingParams(vib: String?, pseudoVib: String?, discoveryResult: HomeApplianceDiscoveryResult?, trackingUtils: TrackingCommandBuilder): MutableMap<String, Any?> = buildVibParams(vib, pseudoVib).apply {
    discoveryResult?.let { this.putAll(trackingUtils.createDiscoveryTrackingData(discoveryResult)) }
}

/**
 * Returns the instruction category identifiers for a VIB as a promise.
 */
fun requestSetupInstructionCategories(restClient: RestClient, guidanceVib: String?): Promise<List<String>, Error, Float> =
    if (guidanceVib == null) {
        // Without a VIB, no request is made. The promise comes back already resolved with the SAP,
        // WPS and LAN identifiers.
        DeferredObject<List<String>, Error, Float>()
            .resolve(
                listOf(
                    SetupInstructionCategory.SAP.identifier,
                    SetupInstructionCategory.WPS.identifier,
                    SetupInstructionCategory.LAN.identifier
                )
            ).promise()
    } else {
        restClient.getInstructionCategoriesForVib(guidanceVib)
    }

/**
 * Returns null when className is null, unmapped, or mapped to a step without a group or progress.
 */
fun getPairingProgress(className: String?) = PAIRING_STEPS_MAP[className]

/**
 * Builds the solution hints shown for a lost or missing SAP connection.
 */
fun buildSapConnectionErrorSolutions(error: Error, isWelviRixSapStillVisible: Boolean): List<ToolButtonViewModel> = mutableListOf<ToolButtonViewModel>().let {
    // The first matching error code decides the hints. With no match nothing is added, so an empty
    // list is returned.
    when {
        ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.SETUP_HA_CONNECTION_LOST.value) -> {
            it.add(TextItemImpl(StringAppValueRes(R.string.error_solution_disconnected_from_home_connect_no_internet_text)))

            // The pairing-mode hint is added only when the WelviRix access point is no longer
            // visible.
            if (isWelviRixSapStillVisible.not()) {
                it.add(TextItemImpl(StringAppValueRes(R.string.error_solution_disconnected_from_home_connect_appliance_not_in_pairing_text)))
            }
        }
        // A missing appliance discovery gets a single hint: restart the appliance and pairing.
        ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.SETUP_DID_NOT_RECEIVE_HA_DISCOVERY.value) -> {
            it.add(TextItemImpl(StringAppValueRes(R.string.error_solution_ha_not_found_restart_appliance_restart_pairing)))
        }
        else -> null
    }
    it
}

/**
 * Gives exactly one hint for a lost appliance connection, and an empty list for any other error.
 */
fun buildConnectionLostSolution(error: Error): List<ToolButtonViewModel> =
    if (ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.SETUP_HA_CONNECTION_LOST.value)) {
        listOf(TextItemImpl(StringAppValueRes(R.string.error_solution_disconnected_from_home_connect_text)))
    } else {
        emptyList()
    }

/**
 * Same first-match pattern as the SAP builder. The nullable error is passed as it stands to
 * ErrorCodeUtils.
 */
fun buildWifiErrorSolutions(error: Error?, openAndroidWiFiSettingsCommand: PresenceStateSource?): List<ToolButtonViewModel> = mutableListOf<ToolButtonViewModel>().let {
    when {
        // The first hint carries a button title and the given command, so a tap can open the Wi-Fi
        // settings. Its text takes the smartphone device-type string as its argument.
        ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.SETUP_NOT_CONNECTED_TO_HOME_WIFI.value) -> {
            it.add(
                TextItemImpl(
                    StringAppValueWithArgs(
                        StringAppValueRes(R.string.error_solution_turn_on_wifi_text),
                        listOf(StringAppValueRes(R.string.mobile_enddevice_type_smartphone))
                    ),
                    StringAppValueRes(R.string.setup_homeappliance_sapwifi_android_step_settings_button_title),
                    openAndroidWiFiSettingsCommand
                )
            )
            // Two further text-only hints follow, about router placement and repeaters.
            it.add(TextItemImpl(StringAppValueRes(R.string.error_solution_move_router_text)))
            it.add(TextItemImpl(StringAppValueRes(R.string.error_solution_use_repeater_text)))
        }
        // A connected helper network gets one hint, with the same settings button and command.
        ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.SETUP_REQUIREMENT_CHECK_HELPER_NETWORK_CONNECTED.value) ->
            it.add(
                TextItemImpl(
                    StringAppValueRes(R.string.error_1085_message),
                    StringAppValueRes(R.string.setup_homeappliance_sapwifi_android_step_settings_button_title),
                    openAndroidWiFiSettingsCommand
                )
            )
        // An IO exception gets two hints: contact the provider and consult an expert.
        ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.IO_EXCEPTION.value) -> {
            it.add(
                TextItemImpl(
                    StringAppValueRes(R.string.error_solution_contact_provider_text)
                )
            )
            it.add(
                TextItemImpl(
                    StringAppValueRes(R.string.error_solution_consult_expert_text)
                )
            )
        }
        // Any of the three cloud codes gets the same pair of hints: try again later and call
        // customer service.
        ErrorCodeUtils.hasErrorCode(
            error,
            CloudErrorCode.ICORE_UNEXPECTED_ERROR.value,
            CloudErrorCode.BACKEND_NOT_AVAILABLE.value,
            CloudErrorCode.TOO_MANY_APPLIANCES.value
        ) -> {
            it.add(
                TextItemImpl(
                    StringAppValueRes(R.string.error_solution_try_again_later_text)
                )
            )
            it.add(
                TextItemImpl(
                    StringAppValueRes(R.string.error_solution_call_cutomer_service_text)
                )
            )
        }
        // A failed setup precondition suggests logging in again, then calling customer service.
        ErrorCodeUtils.hasErrorCode(
            error, CloudErrorCode.SETUP_PRECONDITION_FAILED.value
        ) -> {
            it.add(TextItemImpl(StringAppValueRes(R.string.error_solution_relogin_text)))
            it.add(
                TextItemImpl(
                    StringAppValueRes(R.string.error_solution_call_cutomer_service_text)
                )
            )
        }
        else -> null
    }
    it
}

/**
 * Missing values are stored as "N/A", so both keys are always present. The map is mutable so that
 * callers such as buildTrackingParams can add entries.
 */
fun buildVibParams(vib: String?, pseudoVib: String?): MutableMap<String, Any?> = mutableMapOf(
    Pair(
        "VIB",
        vib ?: "N/A"
    ),
    Pair(
        "PSEUDO_VIB",
        pseudoVib ?: "N/A"
    )
)

/**
 * Pops the back stack out of the pairing flow; true only when just the clean pairing graph could be popped.
 */
fun NavController.isOutsidePairingFlow() =
    !popBackStack(R.id.setupAppliancesListFragment, false) &&
            !popBackStack(R.id.setupQrScannerBranchingFragment, false) &&
            !popBackStack(R.id.pairingNavGraph, true) &&
            popBackStack(R.id.cleanPairingNavGraph, true)

/**
 * Observable.just takes a value computed at call time, so later changes to the account's assets
 * are not seen by subscribers.
 */
fun observePhoneNumber(account: Account?): Observable<String?> =
    Observable.just(getPhoneNumberOtherAsset(account)?.value)

/**
 * Returns the first asset whose extra matches the phone-number key, or null when the account is
 * null or has no such asset.
 */
fun getPhoneNumberOtherAsset(account: Account?): OtherAsset? =
    account?.otherAssets()?.firstOrNull { otherAsset -> otherAsset.extra == "Service.WelviRix.Hotline.Phone.Number" }

/**
 * Dials a given account's phone number.
 */
fun createPhoneHotlineCommand(
    eventBus: EventBus,
    account: Account?,
    trackAnalyticsActionUC: TrackActionUC? = null
): PresenceStateSource = ObservableStateSource { _ ->
    val number = getPhoneNumberOtherAsset(account)?.value
    // The dialer event is posted only when a number exists.
    number?.let { eventBus.post(OpenPhoneDialerEvent(phoneNumber = it)) }
    // Tracking runs whether or not a number was found.
    trackAnalyticsActionUC?.execute("Tap.Appliance.Phone")
    // The command emits a single null.
    return@ObservableStateSource Observable.just(null)
}

/**
 * Like observePhoneNumber, the value is fixed at call time.
 */
fun observeEmailHotline(account: Account?): Observable<String?> =
    Observable.just(getEmailOtherAsset(account)?.value)

/**
 * Same lookup as the phone asset, keyed on the email address.
 */
fun getEmailOtherAsset(account: Account?): OtherAsset? =
    account?.otherAssets()?.firstOrNull { otherAsset -> otherAsset.extra == "Service.WelviRix.Hotline.Email.Address" }

/**
 * Starts an activity with an email hotline address.
 */
fun createEmailIntentCommand(
    rawIntent: Intent,
    eventBus: EventBus,
    account: Account?,
    trackAnalyticsActionUC: TrackActionUC? = null
): PresenceStateSource = ObservableStateSource { _ ->
    val email = getEmailOtherAsset(account)?.value
    // The email intent is built from the caller's raw intent and posted only when an address
    // exists.
    email?.let {
        val intent = AppSettingsProvider.buildEmailIntent(rawIntent, it)
        eventBus.post(StartActivityEvent(intent))
    }
    // The tap is tracked even when no email address exists.
    trackAnalyticsActionUC?.execute("Tap.Service.Email")
    return@ObservableStateSource Observable.just(null)
}

/**
 * Same lookup pattern, keyed on the website asset.
 */
fun findWebsiteHotlineAsset(account: Account?): OtherAsset? =
    account?.otherAssets()?.firstOrNull { otherAsset -> otherAsset.extra == "Service.WelviRix.Hotline.Website" }

fun createWebsiteHotlineCommand(
    eventBus: EventBus,
    account: Account?,
    trackAnalyticsActionUC: TrackActionUC? = null
): PresenceStateSource = ObservableStateSource { _ ->
    val url = findWebsiteHotlineAsset(account)?.value
    // The web page event is posted only for a non-null URL. The tracking call below runs
    // regardless, and a single null is emitted.
    url?.let { eventBus.post(OpenWebPageEvent(url = it)) }
    trackAnalyticsActionUC?.execute("Tap.Appliance.Hotline")
    return@ObservableStateSource Observable.just(null)
}

/**
 * True when checkApi is set and the device is below API 26, or when Bluetooth is available and
 * location is on. Short-circuit evaluation skips the Bluetooth helper in the first case.
 */
fun isBluetoothSetupRequired(
    context: Context,
    checkApi: Boolean = false,
    bluetoothHelper: BtLocationPermissions = BluetoothHelperImpl,
    androidUtilsProvider: DeviceInfoProvider = DeviceInfoProviderImpl()
) = (checkApi && (androidUtilsProvider.isApi26OrLater().not())) || (bluetoothHelper.isBluetoothAvailable(context) && bluetoothHelper.isLocationOn(context, androidUtilsProvider = androidUtilsProvider))

/**
 * Can be true only on API 31 or later, and then only when the Bluetooth permission is not granted.
 */
fun isBluetoothUnavailable(
    context: Context,
    bluetoothHelper: BtLocationPermissions = BluetoothHelperImpl,
    androidUtilsProvider: DeviceInfoProvider = DeviceInfoProviderImpl()
) = androidUtilsProvider.isApi31OrLater() && (!bluetoothHelper.isBluetoothPermissionGranted(context, androidUtilsProvider))

/**
 * Can be true only below API 31, when Bluetooth is unavailable or location is off.
 */
fun needsBluetoothSetup(
    context: Context,
    bluetoothHelper: BtLocationPermissions = BluetoothHelperImpl,
    androidUtilsProvider: DeviceInfoProvider = DeviceInfoProviderImpl()
) = !androidUtilsProvider.isApi31OrLater() && (!bluetoothHelper.isBluetoothAvailable(context) || !bluetoothHelper.isLocationOn(context, androidUtilsProvider))

/**
 * Initialization has to come before searchForDevices. The flag chooses between the V2 and the
 * older client initialization.
 */
fun startDeviceSearch(context: Context, useV2BleLib: Boolean, logLevel: Int, communicationProxyWrapper : CommunicationProxy2 = CommunicationProxyWrapperImpl) {
    if (useV2BleLib) {
        communicationProxyWrapper.initializeBTClientV2(context, logLevel)
    } else {
        communicationProxyWrapper.initializeBTClient(context, logLevel)
    }
    communicationProxyWrapper.searchForDevices()
}

/**
 * Points the intent at this app's details page in the system settings.
 */
fun openAppSettings(fragment: Fragment, intent: Intent = Intent()) {
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    // The package URI is set only when the fragment has a context. Otherwise the intent is started
    // without data.
    fragment.context?.packageName?.let { intent.data = Uri.fromParts("package", it, null) }
    fragment.startActivity(intent)
}

/**
 * Adapts the pairing callback to the step subject. nextStepTrigger is called on each event, so the
 * subject current at that moment is used.
 */
fun createPairingHandler(
    nextStepTrigger: () -> Subject<PairingSteps, PairingSteps>,
    registerFlagSet: (HomeApplianceDiscoveryResult) -> Unit
): PairingHandler.PairingCallback = object : PairingHandler.PairingCallback {
    // An appliance that is already paired ends the pairing flow.
    override fun onAlreadyPaired() {
        nextStepTrigger().onNext(PairingSteps.EXIT_PAIRING)
    }

    override fun onFoundResult(result: HomeApplianceDiscoveryResult) {
        // The result is recorded before the step is emitted, so subscribers reacting to
        // PAIRING_SYNCHRONIZATION can see it.
        registerFlagSet(result)
        nextStepTrigger().onNext(PairingSteps.PAIRING_SYNCHRONIZATION)
    }
}
