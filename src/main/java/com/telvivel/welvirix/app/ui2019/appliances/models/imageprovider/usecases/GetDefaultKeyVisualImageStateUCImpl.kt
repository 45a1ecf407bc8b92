/*
 * Maps an appliance's operation state to one of the common key visual image states. executeRx
 * observes only the operation state and converts each emitted value on its own, keeping nothing
 * between emissions.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases

import app.homeappliance.data.ApplianceTypedReader
import app.value.KeyVisualImageState
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state.CommonKeyVisualImageState
import rx.Observable

class GetDefaultKeyVisualImageStateUCImpl constructor(
    private val getPropertyValueUC: ApplianceTypedReader
) : GetDefaultKeyVisualImageStateUC {
    override fun executeRx(haId: String): Observable<KeyVisualImageState> {
        // Every emitted operation state yields exactly one image state, with no combining or
        // filtering.
        return getPropertyValueUC.observe(haId, "BSH.Common.Status.OperationState", String::class)
                .map {
                    // Pause, delayed start, aborting, run and action required all show RUNNING,
                    // while inactive, error, null and any unlisted value show DEFAULT. Unlike the
                    // coffee maker mapping, Pause and Aborting give RUNNING here rather than
                    // READY.
                    when (it) {
                        "BSH.Common.EnumType.OperationState.Finished" -> CommonKeyVisualImageState.FINISHED
                        "BSH.Common.EnumType.OperationState.Inactive" -> CommonKeyVisualImageState.DEFAULT
                        "BSH.Common.EnumType.OperationState.Error" -> CommonKeyVisualImageState.DEFAULT
                        "BSH.Common.EnumType.OperationState.Pause" -> CommonKeyVisualImageState.RUNNING
                        "BSH.Common.EnumType.OperationState.Ready" -> CommonKeyVisualImageState.READY
                        "BSH.Common.EnumType.OperationState.DelayedStart" -> CommonKeyVisualImageState.RUNNING
                        "BSH.Common.EnumType.OperationState.Aborting" -> CommonKeyVisualImageState.RUNNING
                        "BSH.Common.EnumType.OperationState.Run" -> CommonKeyVisualImageState.RUNNING
                        "BSH.Common.EnumType.OperationState.ActionRequired" -> CommonKeyVisualImageState.RUNNING
                        else -> CommonKeyVisualImageState.DEFAULT
                    }
                }
    }

}
