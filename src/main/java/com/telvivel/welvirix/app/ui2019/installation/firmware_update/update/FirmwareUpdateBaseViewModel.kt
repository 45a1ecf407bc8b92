/*
 * Holds shared state for the firmware-update screens of one appliance, identified by haId. It
 * exposes streams for the connection, the appliance type, whether the connection is local and the
 * update-available event, plus whether the appliance allows an update. The command to track is
 * chosen lazily: the general allow-update command if the appliance describes it, otherwise the
 * local Wi-Fi variant. The key and the Command description follow that same choice.
 * firmwareUpdateConfirmedOnHA turns the chosen command's availability and executability into one
 * Observable.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.app.Application
import app.appliance.control.CommandSource
import app.appliance.control.FlagSource
import app.appliance.control.StateSource
import app.homeappliance.ConnectionTypeSource
import app.homeappliance.HaBooleanSource
import app.homeappliance.HaFlagSource
import appliance.events.BooleanEventSource
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.core.homeappliance.api.data.ConnectionType
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import homeappliance.model.Command
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import rx.Observable

abstract class FirmwareUpdateBaseViewModel(
    application: Application,
    protected val haId: String,
    protected val isApplianceConnectedUC: HaBooleanSource,
    protected val isApplianceInitializedUC: HaFlagSource,
    protected val getApplianceTypeUC: GetApplianceTypeUseCase,
    protected val getApplianceActiveConnectionTypeUC: ConnectionTypeSource,
    protected val getCommandUC: CommandSource,
    protected val isCommandAvailableUC: FlagSource,
    protected val isCommandExecutableUC: StateSource,
    protected val isEventVisibleUC: BooleanEventSource,
    protected val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
) : BaseViewModel(application), KoinComponent {

    val applianceConnected = isApplianceConnectedUC.observeFlag(haId).asObservableWithDefaults()

    val applianceType = getApplianceTypeUC.getApplianceType(haId)

    // null while the connection type is unknown
    protected val isLocalConnection = getApplianceActiveConnectionTypeUC.observeConnectionType(haId)
        .map { it?.let { ConnectionType.LOCAL == it } }
        .asObservableWithDefaults()

    protected val isEventVisible =
        isEventVisibleUC.executeRx(haId, "BSH.Common.Event.SoftwareUpdateAvailable")
            .asObservableWithDefaults()

    private val commandDescriptionAllowUpdate: Command? by lazy {
        getCommandUC.readCommand(haId, "BSH.Common.Command.AllowSoftwareUpdate")
    }
    private val commandDescriptionAllowUpdateLocalWifi: Command? by lazy {
        getCommandUC.readCommand(haId, "BSH.Common.Command.AllowSoftwareUpdateLocalWiFi")
    }

    /**
     * True when the appliance has a description for the general allow-update command; it reads the
     * lazy command, so the lookup runs at most once.
     */
    protected val oohUpdateSupported: Boolean by lazy {
        commandDescriptionAllowUpdate != null
    }

    // Prefers the general update command, falls back to the local Wi-Fi one
    protected val allowFirmwareUpdateFeatureKey: String by lazy {
        if (oohUpdateSupported) "BSH.Common.Command.AllowSoftwareUpdate" else "BSH.Common.Command.AllowSoftwareUpdateLocalWiFi"
    }

    /**
     * Always matches allowFirmwareUpdateFeatureKey, because both use the same oohUpdateSupported
     * test; it is null when neither command is described.
     */
    private val commandDescription: Command? by lazy {
        if (oohUpdateSupported) commandDescriptionAllowUpdate else commandDescriptionAllowUpdateLocalWifi
    }

    // Confirmed once the command is both available and executable on the appliance
    val firmwareUpdateConfirmedOnHA: Observable<Boolean> by lazy {
        // With no description for either command, the elvis below gives a constant false instead
        // of watching any key.
        commandDescription?.let {
            andAll(
                isCommandAvailableUC.observeFlag(haId, it.key),
                isCommandExecutableUC.observeState(haId, it.key),
            ).asObservableWithDefaults()
        } ?: Observable.just(false)
    }
}
