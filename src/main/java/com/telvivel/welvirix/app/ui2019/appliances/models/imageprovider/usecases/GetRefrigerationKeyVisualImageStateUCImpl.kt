/*
 * Derives a refrigeration appliance's key visual image state from its connection flag and its door
 * status. combineLatest emits nothing until both streams have produced a value, and then
 * recomputes the state whenever either of them changes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases

import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceTypedReader
import app.value.KeyVisualImageState
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state.CommonKeyVisualImageState
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state.RefrigerationKeyVisualImageState
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

class GetRefrigerationKeyVisualImageStateUCImpl(
    private val isApplianceConnectedUC: HaBooleanSource,
    private val getPropertyValueUC: ApplianceTypedReader
) : GetRefrigerationKeyVisualImageStateUC {
    override fun executeRx(haId: String): Observable<KeyVisualImageState> {
        return Observable.combineLatest(
            isApplianceConnectedUC.observeFlag(haId).asObservableWithDefaults(),
            getPropertyValueUC.observe(
                haId,
                "BSH.Common.Status.DoorState",
                String::class
            ),
            { isConnected, doorState ->
                when {
                    // Door open is shown only while the appliance is connected. For example,
                    // connected false with door Open falls through to DEFAULT.
                    isConnected && (doorState == "BSH.Common.EnumType.DoorState.Open") ->
                        RefrigerationKeyVisualImageState.DOOR_OPEN
                    // Connected with any other door value gives READY.
                    isConnected -> CommonKeyVisualImageState.READY
                    else -> CommonKeyVisualImageState.DEFAULT
                }
            }
        )
    }
}
