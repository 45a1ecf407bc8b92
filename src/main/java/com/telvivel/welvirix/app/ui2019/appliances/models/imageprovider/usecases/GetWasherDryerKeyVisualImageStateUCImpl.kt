/*
 * Derives a washer-dryer's key visual image state from its operation state and its laundry process
 * phase. While a program is running or paused, the phase selects the image. In every other
 * operation state, it defers to the default source for the same appliance. Each combined pair
 * produces an inner observable, and switchOnNext follows only the latest one, so a default stream
 * is dropped as soon as the state changes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases

import app.homeappliance.data.ApplianceTypedReader
import app.value.KeyVisualImageState
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state.CommonKeyVisualImageState
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state.WasherDryerKeyVisualImageState
import rx.Observable

class GetWasherDryerKeyVisualImageStateUCImpl(
    private val getPropertyValueUC: ApplianceTypedReader,
    private val getDefaultKeyVisualImageStateUC: GetDefaultKeyVisualImageStateUC
) : GetWasherDryerKeyVisualImageStateUC {
    override fun executeRx(haId: String): Observable<KeyVisualImageState> {
        val operationState = getPropertyValueUC.observe(
            haId,
            "BSH.Common.Status.OperationState",
            String::class
        )
        val processPhase = getPropertyValueUC.observe(
            haId,
            "LaundryCare.Common.Option.ProcessPhase",
            String::class
        )
        // combineLatest waits until both properties have reported once. For example, Run with
        // phase Drying emits DRYING, while any other operation state, including null, subscribes
        // to the default source and passes through whatever it emits.
        return Observable.switchOnNext(Observable.combineLatest(
            operationState,
            processPhase,
            { opState: String?, phase: String? ->
                if (opState == "BSH.Common.EnumType.OperationState.Run" ||
                    opState == "BSH.Common.EnumType.OperationState.Pause"
                ) {
                    Observable.just(stateForProcessPhase(phase))
                } else {
                    getDefaultKeyVisualImageStateUC.executeRx(haId)
                }
        }))
    }

    /**
     * Maps a process phase to washing, drying or spinning. Any non-null phase not listed here is
     * shown as FINISHED, for example an unknown phase string reported during Run.
     */
    private fun stateForProcessPhase(processPhase: String?): KeyVisualImageState =
        when (processPhase) {
            "LaundryCare.Common.EnumType.ProcessPhase.Drying" -> WasherDryerKeyVisualImageState.DRYING
            "LaundryCare.Common.EnumType.ProcessPhase.Prewash",
            "LaundryCare.Common.EnumType.ProcessPhase.Washing",
            "LaundryCare.Common.EnumType.ProcessPhase.Rinsing",
            "LaundryCare.Common.EnumType.ProcessPhase.RinsingFoam",
            "LaundryCare.Common.EnumType.ProcessPhase.RinsingAquaSensor",
            "LaundryCare.Common.EnumType.ProcessPhase.LessIroning",
            "LaundryCare.Common.EnumType.ProcessPhase.RinsingSoftener",
            "LaundryCare.Common.EnumType.ProcessPhase.RinseOnly" -> WasherDryerKeyVisualImageState.WASHING
            "LaundryCare.Common.EnumType.ProcessPhase.IntermediateSpin",
            "LaundryCare.Common.EnumType.ProcessPhase.SpinningFinal" -> WasherDryerKeyVisualImageState.SPINNING
            // A running or paused program without a reported process phase is shown as washing
            null -> WasherDryerKeyVisualImageState.WASHING
            else -> CommonKeyVisualImageState.FINISHED
        }
}
