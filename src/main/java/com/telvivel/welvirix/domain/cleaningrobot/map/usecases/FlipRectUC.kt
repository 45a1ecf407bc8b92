/*
 * Contract for flipping rectangles vertically within a map of given height.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import floorplan.Rect as Rect2

interface FlipRectUC {
	fun flipRects(rects: Set<Rect2>, mapHeight: Int): Set<Rect2>
}
