/*
 * Pairs a measured child with its placement offset and whether it shows.
 */
package com.telvivel.welvirix.core.uicomponents.views.layouts

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

internal data class FlowRowContent(
    val placeable: Placeable,
    val offset: IntOffset,
    val visible: Boolean
) {
    /**
     * Prints the label Content, not the class name.
     */
    override fun toString(): String =
        "Content(placeable=" + placeable + ", offset=" + offset + ", visible=" + visible + ")"
}
