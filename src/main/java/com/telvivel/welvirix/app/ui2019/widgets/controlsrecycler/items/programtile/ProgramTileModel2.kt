package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.programtile

import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ProgramTileEntryModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable

/**
 * Tile with a title, optional subtitle, entry list and a button; list and states are exposed as
 * Observable streams, not plain values.
 */
interface ProgramTileModel2 {

    val title: StringAppValue
    val subtitle: StringAppValue?

    val itemModels: Observable<List<ProgramTileEntryModel>>

    val isReplaceOrderVisible: Observable<Boolean>
    fun setItemModels(listOfProgramTiles: List<ProgramTileEntryModel>)

    val clickAction: () -> Unit
    val buttonText: StringAppValue

    val isLoading: Observable<Boolean>
    val isEnabled: Observable<Boolean>

    fun visible(): Observable<Boolean>
}
