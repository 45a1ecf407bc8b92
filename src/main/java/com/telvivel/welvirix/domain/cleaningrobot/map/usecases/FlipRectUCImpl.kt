/*
 * Mirrors rectangles across the horizontal axis of a map with the given height.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import floorplan.Rect as Rect2

class FlipRectUCImpl : FlipRectUC {

    /**
     * Each rectangle's y values become the height minus the opposite corner's y; with height 10, y
     * 2..5 becomes 5..8, so the top stays above the bottom.
     */
    override fun flipRects(rects: Set<Rect2>, mapHeight: Int): Set<Rect2> = rects.map {
        it.copy(
            topLeft =
            it.topLeft.copy(
                y = mapHeight - it.bottomRight.y
            ),
            bottomRight =
            it.bottomRight.copy(
                y = mapHeight - it.topLeft.y
            )
        )
    }.toSet()
}
