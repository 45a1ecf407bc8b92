/*
 * Describes one chip category with its label, chip data, selected position and a selection
 * callback.
 */
package com.telvivel.welvirix.app.widgets.dallebex_assist

import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTileData

data class DalleBexAssistantCategory(val label: String?,
                                      val chipTileDatum: List<ChipTileData>,
                                      val selectedIndex: Int = -1,
                                      val onSelected: (Int) -> Unit = {})
