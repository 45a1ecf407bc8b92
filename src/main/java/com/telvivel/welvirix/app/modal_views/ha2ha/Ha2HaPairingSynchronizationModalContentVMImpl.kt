/*
 * Drives a modal that pairs the current home appliance with another one picked in an
 * Ha2HaPairingViewModel and shows how the sync is going. startPairing registers this instance as a
 * device-management listener and asks the appliance model to start pairing. The class's own error
 * property and the model's connection error feed getErrorObservable. That stream and the
 * assisted-pairing flag set by assistedPairingCompleted combine into one PairingState, and the
 * state-dependent labels, colors and visibilities are maps over it, each access building a fresh
 * subscription chain. initialize must run before startPairing, since it fills the identifier
 * startPairing reads.
 */
package com.telvivel.welvirix.app.modal_views.ha2ha

import app.logging2.loggerOf
import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import app.appvalues.asAppValue
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modal_views.BaseModalView
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.util.ObjectUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.factories.ErrorFactory
import com.telvivel.welvirix.app.utils.factories.ErrorFactoryImpl
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProviderImpl
import com.telvivel.welvirix.hcpservice.ConnectionType
import com.telvivel.welvirix.hcpservice.ConnectionError
import com.telvivel.welvirix.hcpservice.HomeApplianceDeviceManagementListener
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import app.logging2.TaggedLogger
import app.properties.ReadableProperty
import app.properties.ValueProperty
import rx.Observable

class Ha2HaPairingSynchronizationModalContentVMImpl(
    context: Context?,
    resourceHelper: ResourceHelper?,
    private val homeApplianceModel: ApplianceModel,
    errorFactoryImpl: ErrorFactory = ErrorFactoryImpl(ResourceHelperProviderImpl())
) : BaseModalView(context, resourceHelper), PairingIntroViewModel,
    HomeApplianceDeviceManagementListener {

    /**
     * Null until initialize finds an Ha2HaPairingViewModel; while it is null or its value is
     * empty, startPairing only logs a warning.
     */
    private var applianceIdentifier: ReadableProperty<String>? = null

    private val errorFactory: ErrorFactory = errorFactoryImpl

    /**
     * Holds an error raised here, such as a rejected pairing start; in getErrorObservable it takes
     * precedence over the model's connection error.
     */
    private val errorSubject: ValueProperty<Error?> = ValueProperty()

    /**
     * Becomes true only through assistedPairingCompleted; starting at false makes the first
     * combined state RUNNING.
     */
    private val assistedPairingFlag: ValueProperty<Boolean> = ValueProperty(false)

    /**
     * Each of these getters builds a new resource-backed string value on every access rather than
     * caching one.
     */
    private val runningDescription: StringAppValueRes
        get() = StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_sync_running_description)

    private val errorTitle: StringAppValueRes
        get() = StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_sync_error_title)

    private val confirmTitle: StringAppValueRes
        get() = StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_sync_confirm)

    private val hideTitle: StringAppValueRes
        get() = StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_sync_hide)

    private val successTitle: StringAppValueRes
        get() = StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_sync_success_title)

    private val successDescription: StringAppValueRes
        get() = StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_sync_success_description)

    private val runningTitle: StringAppValueRes
        get() = StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_sync_running_title)

    // Emits the own error or, failing that, an error built from a failed assisted pairing.
    private fun getErrorObservable(): Observable<Error?> {
        // combineLatest waits until both sources have emitted once, then reruns the lambda
        // whenever either one changes.
        return Observable.combineLatest(
            errorSubject.observe(),
            homeApplianceModel.applianceModel.connectionError().observe()
        ) { error, connectionError ->
            error ?: if (ObjectUtils.containsEqual(
                    connectionError,
                    ConnectionError.ASSISTED_PAIRING_FAILED,
                    ConnectionError.ASSISTED_PAIRING_FAILED_INCONSISTENT
                )
            ) {
                // Only the two assisted-pairing failures become errors. Any other connection error
                // yields null (no error yet), which lets the pairing state tell a completion.
                errorFactory.createHcpConnectionError(connectionError)
            } else {
                null
            }
        }.doOnNext { error ->
            if (error != null) {
                // A known error detaches the listener on AsyncTask's background executor;
                // takeUntil then passes that first non-null error on and completes, so later
                // connection errors are ignored.
                AsyncTask.execute { homeApplianceModel.applianceModel.removeDeviceManagementListener(this) }
            }
        }.takeUntil { error -> error != null }
    }

    /**
     * Emits RUNNING until ERROR or SUCCESSFUL is reached, repeating no state twice in a row.
     * An error wins over a completed flag when both are present.
     */
    private fun getPairingState(): Observable<PairingState> {
        // The error stream completes after its first error, and combineLatest keeps that error as
        // its latest value, so a later completed flag still yields ERROR, which
        // distinctUntilChanged drops. Example: ASSISTED_PAIRING_FAILED with the flag false gives
        // ERROR; no error and the flag true gives SUCCESSFUL.
        return Observable.combineLatest(
            getErrorObservable(),
            assistedPairingFlag.observe()
        ) { error, completed ->
            if (error != null) {
                PairingState.PAIRING_STATE_ERROR
            } else if (true == completed) {
                PairingState.PAIRING_STATE_SUCCESSFUL
            } else {
                PairingState.PAIRING_STATE_RUNNING
            }
        }.distinctUntilChanged()
    }

    override fun getLeftButtonText(): Observable<StringAppValue> {
        // Shows the hide label while running and the confirm label once pairing has ended, whether
        // it succeeded or failed.
        return getPairingState().map<StringAppValue> { state ->
            when (state) {
                PairingState.PAIRING_STATE_RUNNING -> hideTitle
                else -> confirmTitle
            }
        }
    }

    override fun isRightEnabled(): Observable<Boolean> {
        return Observable.just(true)
    }

    /**
     * Fixed at 100, so the determinate bar reads full whenever it is shown, which is only after
     * RUNNING has ended.
     */
    override val progressPercentage: Observable<Int> get() {
        return Observable.just(100)
    }

    override fun isLeftEnabled(): Observable<Boolean> {
        return Observable.just(false)
    }

    override val isCheckMarkVisible: Observable<Boolean> get() {
        return getPairingState().map { state -> state == PairingState.PAIRING_STATE_SUCCESSFUL }
    }

    override fun getLeftText(): Observable<StringAppValue?> {
        return Observable.just<StringAppValue?>(null)
    }

    override fun getRightButtonText(): Observable<StringAppValue> {
        return getTitleText()
    }

    override fun assistedPairingCompleted() {
        // If an error was already emitted, the state stays ERROR despite this flag.
        assistedPairingFlag.set(true)
        // The listener is removed on a background thread, as in the error path.
        AsyncTask.execute { homeApplianceModel.applianceModel.removeDeviceManagementListener(this) }
    }

    override fun getTitleText(): Observable<StringAppValue> {
        // Re-emits the pairing title each time the appliance alias changes, using the alias as the
        // format argument.
        return homeApplianceModel.applianceInformation.aliasObservable.map<StringAppValue> {
            StringAppValueWithArgs.ofRes(
                R.string.settings_homeappliance_homeappliance_pairing_title,
                it
            )
        }
    }

    /**
     * Of this class's listener callbacks, only assistedPairingCompleted changes state; this one
     * and the two below do nothing.
     */
    override fun connectionEstablished(
        connectionType: ConnectionType?,
        activeConnectionType: ConnectionType?,
        uri: String?
    ) {
    }

    override fun deleteRegistration() {}

    override fun deregisterCompleted() {}

    override val isProgressBarVisible: Observable<Boolean> get() {
        // Visible on SUCCESSFUL and ERROR, which is exactly the reverse of
        // isIndeterminateProgressBarVisible.
        return getPairingState().map { state -> state != PairingState.PAIRING_STATE_RUNNING }
    }

    override fun initialize() {
        super.initialize()
        // The safe cast yields null when navigator is null or holds another type, which leaves
        // applianceIdentifier null.
        val pairingViewModel = navigator?.get() as? Ha2HaPairingViewModel
        if (pairingViewModel != null) {
            applianceIdentifier = pairingViewModel.selectedIdentifier
        }
    }

    override val progressBarColor: Observable<ColorAppValue> get() {
        // ERROR colors the bar with warningColor; RUNNING and SUCCESSFUL both use primaryColor.
        return getPairingState().map<ColorAppValue> { state ->
            ColorAppValueAttr(
                if (state == PairingState.PAIRING_STATE_ERROR) R.attr.warningColor else R.attr.primaryColor
            )
        }
    }

    override fun getRightText(): Observable<StringAppValue> {
        // Mirrors the bottom button's label, so both buttons always read the same.
        return getLeftButtonText()
    }

    override fun observeVisible(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun observeLeftEnabled(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun computeRightEnabled(): Observable<Boolean> {
        return Observable.just(true)
    }

    override val hintViewText: Observable<StringAppValue?> get() {
        // Emits null while no error exists, then the error's messageWithCode once one arrives, and
        // completes after that.
        return getErrorObservable().map<StringAppValue?> { error -> error?.messageWithCode?.asAppValue() }
    }

    override val progressBarTitle: Observable<StringAppValue> get() {
        return getPairingState().map<StringAppValue> { state ->
            when (state) {
                PairingState.PAIRING_STATE_RUNNING -> runningTitle
                PairingState.PAIRING_STATE_SUCCESSFUL -> successTitle
                PairingState.PAIRING_STATE_ERROR -> errorTitle
                else -> runningTitle
            }
        }
    }

    override val progressBarDescription: Observable<StringAppValue?> get() {
        return getPairingState().map<StringAppValue?> { state ->
            when (state) {
                PairingState.PAIRING_STATE_RUNNING -> runningDescription
                PairingState.PAIRING_STATE_SUCCESSFUL -> successDescription
                // The error state has no description; the hint view carries the error text
                // instead.
                PairingState.PAIRING_STATE_ERROR -> null
                else -> runningDescription
            }
        }
    }

    override fun startPairing() {
        if (!TextUtils.isEmpty(applianceIdentifier?.get())) {
            // The listener is added before the start call so that callbacks arising from the
            // pairing reach this instance.
            homeApplianceModel.applianceModel.addDeviceManagementListener(this)
            // A false return means pairing did not start: the listener is removed again and an
            // internal error is set, which turns the state to ERROR.
            if (!homeApplianceModel.applianceModel.startPairingOtherHomeAppliance(applianceIdentifier?.get())) {
                homeApplianceModel.applianceModel.removeDeviceManagementListener(this)
                errorSubject.set(errorFactory.createAppInternalError(InternalErrorCode.HA_TO_HA_START_PAIRING_FAILED))
            }
        } else {
            // Nothing is started and no error is set, so the state stays RUNNING.
            loggerOf(this).warn("Can not pair other HomeAppliance with empty identifier")
        }
    }

    override val isIndeterminateProgressBarVisible: Observable<Boolean> get() {
        return getPairingState().map { state -> state == PairingState.PAIRING_STATE_RUNNING }
    }

    override val isHintViewVisible: Observable<Boolean> get() {
        return getPairingState().map { state -> state == PairingState.PAIRING_STATE_ERROR }
    }

    override fun computeLeftEnabled(): Observable<Boolean> {
        return Observable.just(false)
    }

    /**
     * RUNNING is the starting state, and SUCCESSFUL and ERROR end it.
     */
    private enum class PairingState {
        PAIRING_STATE_RUNNING,
        PAIRING_STATE_SUCCESSFUL,
        PAIRING_STATE_ERROR
    }
}
