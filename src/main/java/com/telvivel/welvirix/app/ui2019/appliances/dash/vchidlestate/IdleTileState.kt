package com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import idletile.VchIdleTileData
import idletile.VchIdleTileProgramViewData
import rx.e_2

/**
 * Interface for the idle tile
 *
 */
internal interface IdleTileState {

    /**
     * Stream of the tiles visibility [Boolean]
     */
    fun isVisible(): e_2<Boolean>

    /**
     * Stream of the label of the tile [StringAppValue]
     */
    fun getLabel(): e_2<StringAppValue>

    /**
     * Stream of the icon inside the tile [DrawableAppValue]
     */
    fun getIcon(): e_2<DrawableAppValue>

    /**
     * Stream of the information about the given VchIdleTileKeys
     */
    fun getRuntimeData(keys: IdleTileKeys): e_2<VchIdleTileProgramViewData>

    /**
     * Stream of the data of the idle tile
     * @return idle tile data
     */
    fun getData(): e_2<VchIdleTileData>

    /**
     * Click action for the tiles buttons.
     */
    fun getClickAction(): e_2<() -> Unit>
}
