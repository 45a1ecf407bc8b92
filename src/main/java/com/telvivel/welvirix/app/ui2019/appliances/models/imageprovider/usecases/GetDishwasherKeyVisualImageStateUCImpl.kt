/*
 * Chooses the key visual image for a dishwasher from three observed values: operation state,
 * program phase and turbo speed program state. executeRx combines them and lets the operation
 * state pick the branch. Only Run and ActionRequired consult the turbo speed state, and only Run
 * also looks at the program phase. Two private String? extensions, whose receiver is the turbo
 * speed state, do that secondary mapping.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases

import app.homeappliance.data.ApplianceTypedReader
import app.value.KeyVisualImageState
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state.CommonKeyVisualImageState
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state.DishwasherKeyVisualImageState
import rx.Observable
import rx.functions.Func3

class GetDishwasherKeyVisualImageStateUCImpl constructor(
    private val getPropertyValueUC: ApplianceTypedReader
) : GetDishwasherKeyVisualImageStateUC {
    override fun executeRx(haId: String): Observable<KeyVisualImageState> {
        // No image is emitted until all three sources have emitted once. After that, a change in
        // any of them recomputes the image, even when the operation state alone decides it.
        return Observable.combineLatest(
                getPropertyValueUC.observe(haId, "BSH.Common.Status.OperationState", String::class),
                getPropertyValueUC.observe(haId, "Dishcare.Dishwasher.Status.ProgramPhase", String::class),
                getPropertyValueUC.observe(haId, "Dishcare.Dishwasher.Status.TurboSpeedProgramState", String::class),
                Func3<String?, String?, String?, KeyVisualImageState> { operationState, programPhase, turboSpeedState
                    ->
                    when (operationState) {
                        "BSH.Common.EnumType.OperationState.Finished" -> CommonKeyVisualImageState.FINISHED
                        "BSH.Common.EnumType.OperationState.Pause" -> CommonKeyVisualImageState.RUNNING
                        "BSH.Common.EnumType.OperationState.Ready" -> CommonKeyVisualImageState.READY
                        "BSH.Common.EnumType.OperationState.DelayedStart" -> CommonKeyVisualImageState.RUNNING
                        "BSH.Common.EnumType.OperationState.Aborting" -> CommonKeyVisualImageState.RUNNING
                        "BSH.Common.EnumType.OperationState.Run" -> turboSpeedState.mapRunState(programPhase)
                        "BSH.Common.EnumType.OperationState.ActionRequired" -> turboSpeedState.mapTurboSpeedState()
                        else -> CommonKeyVisualImageState.DEFAULT
                    }
                })
    }

    /**
     * Used only for ActionRequired: a Load turbo speed state shows LOADING, and anything else,
     * including null, shows ACTION_REQUIRED.
     */
    private fun String?.mapTurboSpeedState(): KeyVisualImageState {
        return when (this) {
            "Dishcare.Dishwasher.EnumType.TurboSpeedProgramState.Load" -> DishwasherKeyVisualImageState.LOADING
            else -> DishwasherKeyVisualImageState.ACTION_REQUIRED
        }
    }

    /**
     * A PreHeat turbo speed state wins over the program phase. Otherwise the phase decides; for
     * example, Run with phase Drying and a null turbo speed state gives FINISHED, and any other
     * phase gives RUNNING.
     */
    private fun String?.mapRunState(programPhase: String?): KeyVisualImageState {
        return when (this) {
            "Dishcare.Dishwasher.EnumType.TurboSpeedProgramState.PreHeat" -> DishwasherKeyVisualImageState.PREHEATING
            else -> {
                if (programPhase == "Dishcare.Dishwasher.EnumType.ProgramPhase.Drying") {
                    CommonKeyVisualImageState.FINISHED
                } else {
                    CommonKeyVisualImageState.RUNNING
                }
            }
        }
    }

}
