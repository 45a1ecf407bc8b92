/*
 * Holds an id and a display title together with the color chip tile models shown under them.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.data

import com.telvivel.welvirix.core.uicomponents.views.chips.color.ColorChipTileModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class ColorChipTileContainerModel(
    val id: String,
    val title: StringAppValue,
    val tiles: List<ColorChipTileModel>
)
