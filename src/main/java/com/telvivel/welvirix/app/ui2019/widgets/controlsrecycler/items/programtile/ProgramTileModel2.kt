package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.programtile

import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ProgramTileEntryModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.e_2

/**
 * Tile with a title, optional subtitle, entry list and a button; list and states are exposed as
 * e_2 streams, not plain values.
 */
interface ProgramTileModel2 {

    val title: StringAppValue
    val subtitle: StringAppValue?

    val itemModels: e_2<List<ProgramTileEntryModel>>

    val isReplaceOrderVisible: e_2<Boolean>
    fun setItemModels(listOfProgramTiles: List<ProgramTileEntryModel>)

    val clickAction: () -> Unit
    val buttonText: StringAppValue

    val isLoading: e_2<Boolean>
    val isEnabled: e_2<Boolean>

    fun visible(): e_2<Boolean>
}
