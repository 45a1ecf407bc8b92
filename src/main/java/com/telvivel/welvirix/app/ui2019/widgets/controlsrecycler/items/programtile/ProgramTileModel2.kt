package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.programtile

import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ProgramTileEntryModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable

/**
 * Tile with a title, optional subtitle, entry list and a button; list and states are exposed as
 * Observable streams, not plain values.
 */
interface ProgramTileModel2 {

    val title: StringAppValue?
    fun getSubtitle(): StringAppValue?

    fun getProgramTiles(): Observable<List<ProgramTileEntryModel>>

    fun isReplaceOrderVisible(): Observable<Boolean>
    fun isSortingEnabled(): Observable<Boolean>
    fun setItemModels(listOfProgramTiles: List<ProgramTileEntryModel>)

    fun toggleMoreLessAction(): () -> Unit
    fun getButtonText(): StringAppValue

    fun showMoreButtonVisible(): Observable<Boolean>
    fun isEnabled(): Observable<Boolean>

    fun visible(): Observable<Boolean>
}
