package com.telvivel.welvirix.app.ui2019.appliances.dash.vchstatustile

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.e_2
import app.brireno.BrireNoData

/**
 * Interface for the status tile
 *
 */
internal interface BrireNoState {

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
     * Stream of the information about the tiles primary display
     */
    fun getPrimaryData(): e_2<BrireNoData>

    /**
     * Stream of the information about the tiles secondary display
     */
    fun getSecondaryData(): e_2<BrireNoData?>

    /**
     * Stream of the information about the tiles tertiary display
     */
    fun getTertiaryData(): e_2<BrireNoData?>

    /**
     * Click action for the tiles buttons.
     */
    fun getClickAction(): e_2<() -> Unit>
}
