/*
 * Composes the robot map and then its overlay, both keyed by the same haId.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.views

import androidx.compose.runtime.Composable
import com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.RobotMap

@Composable
fun RobotMapScreen(haId: String) {
    RobotMap(haId)
    MapOverlay(haId)
}
