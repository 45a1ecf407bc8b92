package com.telvivel.welvirix.core.uicomponents.views.colorpicker

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Defines the brightness slider configuration.
 *
 * @property trackCornerRadius Corner radius of the track.
 * @property trackHeight Height of the track.
 * @property trackHorizontalPadding Padding on left and right of the track.
 * @property thumbRadius Radius of thumb.
 * @property thumbColor Color of thumb.
 * @property thumbStrokeColor Stroke color of thumb.
 * @property thumbStrokeWidth Stroke width of thumb.
 */
data class BrightnessSliderConfiguration(
    val trackCornerRadius: Dp,
    val trackHeight: Dp,
    val trackHorizontalPadding: Dp,
    val thumbRadius: Dp,
    val thumbColor: Color,
    val thumbStrokeColor: Color,
    val thumbStrokeWidth: Dp
)
