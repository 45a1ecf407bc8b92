/*
 * View model for the color selector that keeps the latest color list and the selected color.
 * setColors and setColorItems push a list and a preselected id into a replaying subject. colors()
 * maps each state to what the view shows and swaps an empty or null list for a single fallback
 * color. The selected color is kept in a separate property that the view writes and observes.
 */
package com.telvivel.welvirix.app.ui2019.widgets.colorselector

import app.logging2.loggerOf
import app.properties.ValueProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.toHexColorString
import rx.Observable
import rx.subjects.BehaviorSubject
import java.util.Locale

class ColorSelectorVMImpl(resourceHelper: ResourceHelper, private val isHaFavorite: Observable<Boolean>) : ColorSelectorContract {

    /**
     * BehaviorSubject replays the latest list and id pair to each new subscriber, so a view that
     * binds late still gets the current state.
     */
    private val colorsState = BehaviorSubject.create<Pair<List<ColorSelectorItemModel>?, String?>>()
    private val selectedColor = ValueProperty<ColorSelectorItemModel>()

    /**
     * Fallback colors are read from resources once and turned into hex strings, so their ids match
     * the hashCode scheme used in setColors.
     */
    private val colorHaFavorite = resourceHelper.getColor(R.color.ha_favorite_color).toHexColorString()
    private val colorFavorite = resourceHelper.getColor(R.color.favorite_color).toHexColorString()

    override fun setColors(colorsHex: List<String>?, selectedColorHex: String?) {
        // Each id is the hex string's hashCode as text. Identical strings share an id, and
        // "#FFFFFF" and "#ffffff" get different ids.
        val items =  colorsHex?.map { ColorSelectorItemModel(it.hashCode().toString(), it) }
        // The selected hex is matched against item colors case-insensitively in the default
        // locale. No match, or a null list, leaves the id null.
        val selectedItemId = selectedColorHex?.let {
            val locale = Locale.getDefault()
            items?.firstOrNull() { selectedColorHex.lowercase(locale) == it.hexColorValue?.lowercase(locale) }
        }?.itemId

        loggerOf(this).info("Setting up color selector with items: $items")
        colorsState.onNext(Pair(items, selectedItemId))
    }

    override fun setSelectedColor(color: ColorSelectorItemModel?) {
        selectedColor.set(color)
    }

    override fun observeSelectedColor(): Observable<ColorSelectorItemModel> = selectedColor.observe()

    override fun setColorItems(items: List<ColorSelectorItemModel>?) {
        // A null list becomes empty and no id is preselected, so colors() shows the fallback
        // color.
        colorsState.onNext(Pair(items ?: emptyList(), null))
    }

    override fun colors(): Observable<Pair<List<ColorSelectorItemModel>?, String?>> {
        return colorsState.asObservable()
            .switchMap { pair ->
                when {
                    // An empty or null list yields one fallback color chosen by the latest
                    // isHaFavorite value, and that color is preselected. switchMap drops this
                    // inner stream when a new state arrives.
                    pair.first.isNullOrEmpty() -> isHaFavorite.map {
                        val colorHex = if (it) colorHaFavorite else colorFavorite
                        val color = ColorSelectorItemModel(colorHex.hashCode().toString(), colorHex)
                        Pair(listOf(color), color.itemId)
                    }
                    else -> Observable.just(Pair(pair.first, pair.second))
                }
            }
    }

    override fun getSelectedColor(): ColorSelectorItemModel? {
        return selectedColor.get()
    }
}
