/*
 * Immutable data for one preset row in the list control: its title, temperature and humidity text,
 * icons, enabled, selected and AI flags, spoken description and optional row and "more" callbacks.
 * PresetItemViewHolder.bind reads it to draw a tile, and itemId is passed up to ListItemModel.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import android.graphics.drawable.Drawable
import android.view.View
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeLeftModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeRightModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * As a data class, equality and copy cover every field, including the two lambdas. Lambdas compare
 * by reference, so a model rebuilt with new lambda instances is not equal to the old one.
 */
data class ListControlPresetItemModel(
    override val swipeLeftModel: SwipeLeftModel? = null,
    override val swipeRightModel: SwipeRightModel? = null,
    override val itemId: String,
    val title: String?,
    val presetIcon: Drawable? = null,
    val temperature: String?,
    val humidity: String?,
    val humidityIcon: Drawable? = null,
    val aiSelectedIcon: Drawable? = null,
    val accessibilityDescription: StringAppValue,
    val enabled: Boolean,
    val selected: Boolean = false,
    val aiSelected: Boolean = false,
    val clickAction: ((View) -> Unit)? = null,
    val moreAction: ((View) -> Unit)? = null,
) : ListItemModel(itemId)
