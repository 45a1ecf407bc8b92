/*
 * Declares the contract for turning a raw cleaning grid into a floor-plan cleaning grid.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import com.telvivel.welvirix.domain.cleaningrobot.map.data.RCleaningGrid
import floorplan.CleaningGrid

interface CleaningGridMapper {
	fun convert(rCleaningGrid: RCleaningGrid): CleaningGrid
}
