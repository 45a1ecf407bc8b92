/*
 * Streams the robot pose for an appliance, flipped against the current map height, and re-emits
 * whenever either value changes. A null pose passes through as null.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import app.homeappliance.data.ApplianceTypedReader
import app.model.Pose
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class GetRobotPositionUCImpl(
    private val getPropertyValueUC: ApplianceTypedReader,
    private val flipPoseUC: PoseFlipper
) : MapSnapshotSource {

    override fun observeMapSnapshot(haId: String): Flow<Pose?> {
        return combine(
            getPropertyValueUC.observeFlow(
                haId, "ConsumerProducts.CleaningRobot.Status.Maps.Map1.RobotPosition", Pose::class
            ),
            getPropertyValueUC.observeFlow(
                haId, "ConsumerProducts.CleaningRobot.Status.Maps.Map1.Height", Int::class
            ).filterNotNull()
        ) { roboPosPose, mapHeight ->
            roboPosPose?.let { flipPoseUC.flipPose(it, mapHeight) }
        }
    }
}
