/*
 * Contract for flipping a pose's y coordinate within a map.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import app.model.Pose

interface PoseFlipper {
	fun flipPose(pose: Pose, mapHeight: Int): Pose
}
