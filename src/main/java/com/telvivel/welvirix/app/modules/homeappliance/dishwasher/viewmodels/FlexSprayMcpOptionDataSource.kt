package com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels

import com.telvivel.welvirix.app.ui2019.widgets.flexspray.FlexSprayDataSource
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTileData
import rx.Observable

/**
 * Provides the FlexSpray slot selection, the chip items and the info button state
 * for the FlexSpray option.
 */
interface FlexSprayMcpOptionDataSource : FlexSprayDataSource {

    /**
     * Emits -1 when the current type is not a selectable slot.
     */
    fun selectedFlexSpraySlotIndex(): Observable<Int>

    fun getChipItems(): Observable<List<ChipTileData>>

    /**
     * Indices outside the selectable slots are ignored.
     */
    fun selectSlot(indexToSelect: Int)

    fun isInfoButtonVisible(): Observable<Boolean>

    fun isHeaderViewEnabled(): Observable<Boolean>

    fun hasDescription(): Boolean

    fun onInfoButtonClicked()
}
