/*
 * Contract for a stream of robot poses, nullable, per appliance id.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import kotlinx.coroutines.flow.Flow
import app.model.Pose

interface GetRobotPoseUC {
	fun streamPoses(haId: String): Flow<Pose?>
}
