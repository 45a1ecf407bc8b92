/*
 * Groups chip flat tiles under one title, with an id identifying the container.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.data

import com.telvivel.welvirix.core.uicomponents.views.chips.flat.ChipFlatTileModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class ChipTileContainerModel(
    val id: String,
    val title: StringAppValue,
    val tiles: List<ChipFlatTileModel>
)
