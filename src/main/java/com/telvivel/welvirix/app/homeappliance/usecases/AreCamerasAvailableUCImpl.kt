/*
 * Reports whether an appliance has a camera, either as a one-time Boolean or as a Flow that
 * updates over time. The answer is true if any of four refrigeration status properties is
 * available, or if the camera status list is available. Both paths OR the four property results
 * together first, then combine that with the list result. Property reads go through the
 * availability reader, and list reads go through IsListAvailableUC.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import usecases.IsListAvailableUC
import app.homeappliance.data.ApplianceAvailabilityReader
import com.telvivel.welvirix.shared.utilities.extensions.orAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class AreCamerasAvailableUCImpl(
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val isListAvailableUC: IsListAvailableUC
) : ApplianceFeatureAvailabilityUC {

    /**
     * Both isAvailable and observeAvailability loop over this list, so a key added here takes part
     * in both checks. The order does not matter, because the code only asks whether any result is
     * true.
     */
    private val cameraPropertyKeys = listOf(
        "Refrigeration.FridgeFreezer.Status.DoorCameraPresentRefrigerator",
        "Refrigeration.FridgeFreezer.Status.InteriorCameraPresentRefrigerator",
        "Refrigeration.Common.Status.DoorCameraPresentRefrigerator",
        "Refrigeration.Common.Status.InteriorCameraPresentRefrigerator"
    )

    companion object {
        private const val CAMERA_LIST_KEY = "Refrigeration.Common.StatusList.CameraList"
    }

    private fun isCameraListAvailable(haId: String): Boolean =
        isListAvailableUC.isAvailable(haId, CAMERA_LIST_KEY)

    private fun observeCameraListAvailable(haId: String): Flow<Boolean> =
        isListAvailableUC.executeRx(haId, CAMERA_LIST_KEY)

    /**
     * map reads every property before contains checks the results. The list is consulted only when
     * no property is true, because || short-circuits. For example, if only the interior-camera key
     * is true, the result is true without calling isCameraListAvailable.
     */
    override fun isAvailable(haId: String): Boolean =
        cameraPropertyKeys.map { isPropertyAvailableUC.getAvailability(haId, it) }.contains(true) ||
                isCameraListAvailable(haId)

    override fun observeAvailability(haId: String): Flow<Boolean> {
        // combine emits only after each of the four property flows has emitted once. After that it
        // emits whether any latest value is true, and orAll then joins this with the camera-list
        // flow.
        val propertyAvailabilitySum = combine(
            cameraPropertyKeys.map { isPropertyAvailableUC.observeAvailability(haId, it) }
        ) { list -> list.contains(true) }
        return orAll(propertyAvailabilitySum, observeCameraListAvailable(haId))
    }

}
