/*
 * Observes the appliance's Bluetooth presence detection status property as a string stream. Each
 * emitted string is converted into a BluetoothPresenceDetectionStatus via presenceStatus.
 */
package com.telvivel.welvirix.domain.userpresencedetection.usecases

import app.homeappliance.data.ApplianceTypedReader
import app.update.presenceStatus
import com.telvivel.welvirix.domain.userpresencedetection.data.BluetoothPresenceDetectionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetBluetoothPresenceDetectionStatusUCImpl(
    private val getPropertyValueUC: ApplianceTypedReader
) : GetBluetoothPresenceDetectionStatusUC {
    override fun getStatus(haId: String): Flow<BluetoothPresenceDetectionStatus> =
        getPropertyValueUC.observeFlow(haId, "BSH.Common.Status.BluetoothPresenceDetection", String::class).map {
            // The mapping runs once per emission, so each new raw property value yields exactly
            // one status value downstream.
            it.presenceStatus()
        }
}
