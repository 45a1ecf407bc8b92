/*
 * Slot picker contract: slot metadata goes in, and chips, selection and visibility come out.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import rx.Observable
import rx.subjects.BehaviorSubject
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTileData

interface FavoriteSlotsView {
    fun getSelectedSlot(): Observable<Int>
    fun selectSlot(indexToSelect: Int)
    fun setSlots(slots: List<MyButtonSlotsMetaData>?)
    fun getHeader(): String?

    fun getSlotSelectionSubject(): BehaviorSubject<Boolean>
    fun isSlotsVisible(): Observable<Boolean>
    fun getSlotChips(): Observable<List<ChipTileData>>
}
