package com.telvivel.welvirix.app.ui2019.appliances.dash.vchstatustile

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable
import brireno.VCHBrireNoData as BrireNoData

/**
 * Interface for the status tile
 *
 */
internal interface BrireNoState {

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
    fun getIcon(): Observable<DrawableAppValue?>

    /**
     * Stream of the information about the tiles primary display
     */
    fun getPrimaryData(): Observable<BrireNoData?>

    /**
     * Stream of the information about the tiles secondary display
     */
    fun getSecondaryData(): Observable<BrireNoData?>

    /**
     * Stream of the information about the tiles tertiary display
     */
    fun getTertiaryData(): Observable<BrireNoData?>

    /**
     * Click action for the tiles buttons.
     */
    fun getClickAction(): Observable<() -> Unit>
}
