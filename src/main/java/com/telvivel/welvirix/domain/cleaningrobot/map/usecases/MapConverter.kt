/*
 * Contract for turning a raw robot map into a floor-plan robot map.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import com.telvivel.welvirix.domain.cleaningrobot.map.data.RMap
import floorplan.RobotMap

interface MapConverter {
	fun convert(rMap: RMap): RobotMap
}
