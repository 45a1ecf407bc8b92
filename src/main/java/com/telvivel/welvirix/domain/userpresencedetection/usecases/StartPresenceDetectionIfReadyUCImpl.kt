/*
 * Starts Bluetooth presence detection for an appliance in three steps. It checks readiness, writes
 * the start command as a setting, then watches the status flow and calls StartPresenceDetectionUC
 * whenever READY arrives. A failed readiness check or command write only logs a message and
 * returns.
 */
package com.telvivel.welvirix.domain.userpresencedetection.usecases

import app.appliance.control.SettingWriter
import app.logging2.loggerOf
import com.telvivel.welvirix.domain.userpresencedetection.data.BluetoothPresenceDetectionStatus
import kotlinx.coroutines.coroutineScope

class StartPresenceDetectionIfReadyUCImpl(
    private val isUpdReadyUC: IsPresenceDetectionReadyUC,
    private val executeCommandUC: SettingWriter,
    private val startPresenceDetectionUC: StartPresenceDetectionUC,
    private val getBluetoothPresenceDetectionStatusUC: GetBluetoothPresenceDetectionStatusUC
) : StartPresenceDetectionIfReadyUC {

    override suspend fun execute(haId: String) {
        // The readiness check runs once, at call time; later changes in readiness are not observed
        // by this method.
        if (isUpdReadyUC.isReady(haId)) {
            val executed = executeCommandUC.writeSetting(
                haId, "BSH.Common.Command.StartBluetoothPresenceDetection", true
            )
            if (executed) {
                // execute stays suspended here until the status flow completes or the calling
                // coroutine is cancelled.
                coroutineScope {
                    getBluetoothPresenceDetectionStatusUC.getStatus(haId).collect { detectionStatus ->
                        loggerOf(this).debug("User Bluetooth Presence Detection Status: $detectionStatus")

                        // Every READY emission triggers start, so repeated READY values lead to
                        // repeated start calls.
                        if (detectionStatus == BluetoothPresenceDetectionStatus.READY) {
                            startPresenceDetectionUC.start(haId)
                        }
                    }
                }

            } else {
                loggerOf(this).debug("Sending StartBluetoothPresenceDetection command failed")
            }
        } else {
            loggerOf(this).info("User Presence Detection cannot start. It is not ready, yet.")
        }
    }
}
