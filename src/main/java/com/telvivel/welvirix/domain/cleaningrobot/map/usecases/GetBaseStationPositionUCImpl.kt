/*
 * Streams an appliance's dock pose, flipped against the map height, by combining two property
 * flows from the reader.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import app.homeappliance.data.ApplianceTypedReader
import app.model.Pose
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

internal class GetBaseStationPositionUCImpl(
    private val getPropertyValueUC: ApplianceTypedReader,
    private val flipPoseUC: PoseFlipper
) : GetRobotPoseUC {
    /**
     * combine emits only after both flows have emitted, then on each change; null heights are
     * dropped, while a null pose yields null.
     */
    override fun streamPoses(haId: String): Flow<Pose?> =
        combine(
            getPropertyValueUC.observeFlow(
                haId, "ConsumerProducts.CleaningRobot.Status.Maps.Map1.DockPosition",
                Pose::class
            ),
            getPropertyValueUC.observeFlow(haId, "ConsumerProducts.CleaningRobot.Status.Maps.Map1.Height", Int::class)
                .filterNotNull()
        ) { pose, mapHeight ->
            pose?.let { flipPoseUC.flipPose(it, mapHeight) }
        }
}
