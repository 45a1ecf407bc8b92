/*
 * Derives an appliance's on/off status and a displayable power-state label from live streams keyed
 * by the appliance id. The on/off result merges three inputs: whether the mains-power-off command
 * is available, the power-state setting and the connection status. The label stream reads the same
 * setting and looks up a title for each value.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.powerstate

import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.appliance.control.FlagSource
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceTypedReader
import rx.Observable

class DefaultAppliancePowerState(
    private val haId: String,
    private val commandAvailableUC: FlagSource,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val isApplianceConnectedUC: HaBooleanSource
) : AppliancePowerState {

    override fun isPoweredOn(): Observable<Boolean> {
        val mainPowerOffSource = commandAvailableUC.observeFlag(haId, "BSH.Common.Command.MainsPowerOff").asObservableWithDefaults()
        val currPowerStateSource = getPropertyValueUC.observe(haId, "BSH.Common.Setting.PowerState", String::class)
        val applianceConnectedSource = isApplianceConnectedUC.observeFlag(haId).asObservableWithDefaults()
        // combineLatest emits only after each of the three sources has emitted once, then
        // recomputes whenever any of them emits again.
        return Observable.combineLatest(mainPowerOffSource, currPowerStateSource, applianceConnectedSource) { mainPowerOff, powerState, connected ->
            // Without a known power state, fall back to the connection state when mains power off is available
            val returnValue: Boolean = if (mainPowerOff == true) connected else false
            // A known state wins: Off gives false and any value outside the off list gives true.
            // Only a null state uses the fallback, where a null or false mainPowerOff gives false
            // and true passes connected through.
            powerState?.let { s -> !getOffPowerStates().contains(s) } ?: returnValue
        }
    }

    /**
     * Values are matched by exact string equality, and the list is rebuilt on each call, which
     * here means once per emission.
     */
    override fun getOffPowerStates(): List<String> = listOf(
        "BSH.Common.EnumType.PowerState.Standby",
        "BSH.Common.EnumType.PowerState.Off",
        "BSH.Common.EnumType.PowerState.MainsOff"
    )

    override fun localizedPowerState(): Observable<StringAppValue?> {
        // switchMap drops a pending title lookup when a new power state arrives, so a slow lookup
        // for an old state cannot replace the newer label.
        return getPropertyValueUC.observe(haId, "BSH.Common.Setting.PowerState", String::class)
            .switchMap<StringAppValue?> {
                // Yields null when the setting has no value or no title is found for it. The title
                // follows the appliance's texts, which reach a newly added appliance after its
                // power state.
                it?.let { powerState ->
                    getFeatureKeyTitleUC.executeRx(haId, powerState).map { title ->
                        title?.let { StringAppValuePlain.create(it) }
                    }
                } ?: Observable.just<StringAppValue?>(null)
            }
    }
}
