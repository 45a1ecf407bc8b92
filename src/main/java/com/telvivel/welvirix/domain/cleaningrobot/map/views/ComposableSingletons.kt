package com.telvivel.welvirix.domain.cleaningrobot.map.views

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-name")
internal object ComposableSingletonsMapOverlayKt {
    /**
     * The info icon that MapOverlay's top-pane button shows; created once and reused.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Info,
            null,
        )
    }
}
