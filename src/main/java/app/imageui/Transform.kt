/*
 * Holds an offset, scale and angle, defaulting to no shift, unit scale and no rotation.
 */
package app.imageui

import androidx.compose.ui.geometry.Offset

data class Transform(
    val offset: Offset = Offset.Zero,
    val scale: Float = 1f,
    val angle: Float = 0f
)
