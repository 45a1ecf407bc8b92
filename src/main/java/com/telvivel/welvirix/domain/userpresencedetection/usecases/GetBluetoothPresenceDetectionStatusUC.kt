/*
 * Declares the contract for watching one appliance's Bluetooth presence detection status as a
 * stream.
 */
package com.telvivel.welvirix.domain.userpresencedetection.usecases

import com.telvivel.welvirix.domain.userpresencedetection.data.BluetoothPresenceDetectionStatus
import kotlinx.coroutines.flow.Flow

interface GetBluetoothPresenceDetectionStatusUC {
    fun getStatus(haId: String): Flow<BluetoothPresenceDetectionStatus>
}
