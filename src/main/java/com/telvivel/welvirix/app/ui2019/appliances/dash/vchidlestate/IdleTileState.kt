package com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import idletile.VchIdleTileData
import idletile.VchIdleTileProgramViewData
import rx.Observable

/**
 * Interface for the idle tile
 *
 */
internal interface IdleTileState {

    /**
     * Stream of the tiles visibility [Boolean]
     */
    fun isVisible(): Observable<Boolean>

    /**
     * Stream of the label of the tile [StringAppValue]
     */
    fun getLabel(): Observable<StringAppValue>

    /**
     * Stream of the icon inside the tile [DrawableAppValue]
     */
    fun getIcon(): Observable<DrawableAppValue>

    /**
     * Stream of the information about the given VchIdleTileKeys
     */
    fun getRuntimeData(keys: IdleTileKeys): Observable<VchIdleTileProgramViewData>

    /**
     * Stream of the data of the idle tile
     * @return idle tile data
     */
    fun getData(): Observable<VchIdleTileData>

    /**
     * Click action for the tiles buttons.
     */
    fun getClickAction(): Observable<() -> Unit>
}
