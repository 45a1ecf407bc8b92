/*
 * Declares a color selector's operations: supply items or raw color strings with an optional
 * preselection, then read or observe the selected color.
 */
package com.telvivel.welvirix.app.ui2019.widgets.colorselector

import kotlin.Pair
import rx.Observable

interface ColorSelectorContract {

    fun setSelectedColor(color: ColorSelectorItemModel?)

    fun observeSelectedColor(): Observable<ColorSelectorItemModel>

    fun setColorItems(items: List<ColorSelectorItemModel>?)

    /**
     * Emits the item list paired with an optional string; either half may be null.
     */
    fun colors(): Observable<Pair<List<ColorSelectorItemModel>?, String?>>

    fun getSelectedColor(): ColorSelectorItemModel?

    fun setColors(
        colors: List<String>?,
        preselectedColor: String?
    )
}
