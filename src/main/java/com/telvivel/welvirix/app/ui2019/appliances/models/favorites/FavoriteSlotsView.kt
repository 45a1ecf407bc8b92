package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import rx.e_2
import rx.subjects.b_2
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTileData

/**
 * Selection, visibility and chips are streams, while the header is read once as plain text.
 */
interface FavoriteSlotsView {
    fun getSelectedSlot(): e_2<Int>
    fun selectSlot(indexToSelect: Int)
    fun setSlots(slots: List<MyButtonSlotsMetaData>?)
    fun getHeader(): String?

    fun getSlotSelectionSubject(): b_2<Boolean>
    fun isSlotsVisible(): e_2<Boolean>
    fun getSlotChips(): e_2<List<ChipTileData>>
}
