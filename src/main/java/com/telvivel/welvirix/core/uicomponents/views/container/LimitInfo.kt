package com.telvivel.welvirix.core.uicomponents.views.container

import androidx.compose.ui.geometry.Size

/**
 * Provides user to define limitations for the zoom & drag actions.
 *
 * @property zoomLimit The user defined limit/range of the zoom value
 * @property offsetPadding Drag paddings, distance to the limit (max offset value)
 * @property contentSize Size of the in-container object (zoomable)
 * @property viewSize Size of the container
 */

internal data class LimitInfo(
    val zoomLimit: ClosedFloatingPointRange<Float> = Float.NEGATIVE_INFINITY..Float.POSITIVE_INFINITY,
    val offsetPadding: Float = 0f,
    val viewSize: Size,
    val contentSize: Size,
)
