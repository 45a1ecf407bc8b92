package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import app.homeappliance.data.ApplianceTypedReader
import app.model.Pose
import com.telvivel.welvirix.shared.utilities.extensions.combineLatest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class GetRobotPositionUCImpl(
    private val getPropertyValueUC: ApplianceTypedReader,
    private val flipPoseUC: PoseFlipper
) : GetRobotPositionUC {

    /**
     * The flip needs the map height, so null heights are dropped. A null position is passed on as
     * null without flipping.
     */
    override fun execute(haId: String): Flow<Pose?> {
        return combineLatest(
            getPropertyValueUC.read(
                haId, "ConsumerProducts.CleaningRobot.Status.Maps.Map1.RobotPosition", Pose::class
            ),
            getPropertyValueUC.read(
                haId, "ConsumerProducts.CleaningRobot.Status.Maps.Map1.Height", Int::class
            ).filterNotNull()
        ) { roboPosPose, mapHeight ->
            roboPosPose?.let { flipPoseUC.flipPose(it, mapHeight) }
        }
    }
}
