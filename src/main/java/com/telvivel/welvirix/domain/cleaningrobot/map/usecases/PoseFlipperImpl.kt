/*
 * Mirrors a pose's y value; with height 10, y 3 becomes 7.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import app.model.Pose

class PoseFlipperImpl : PoseFlipper {
	override fun flipPose(pose: Pose, mapHeight: Int): Pose = pose.copy(y = mapHeight - pose.y)
}
