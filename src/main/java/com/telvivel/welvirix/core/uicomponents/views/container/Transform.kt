package com.telvivel.welvirix.core.uicomponents.views.container

import androidx.compose.ui.geometry.Offset

/**
 * Provides transform
 *
 * @property offset Drag offset (left-right/top-bottom)
 * @property zoom Current zoom value of the in-container object (zoomable)
 */

data class Transform(
    val offset: Offset = Offset.Zero,
    val zoom: Float = 1f,
    val angle: Float = 0f
)
