package com.telvivel.welvirix.core.uicomponents.views.tiles

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Common data class to be used as underlying data structure for tile UI components that have the purpose of
 * allowing the user to make a selection of application related entity being part of a list.
 *
 * @property identifier an identifier string that uniquely identifies the item in the overall list
 * @property title a title to be displayed for the item
 * @property description a description to be displayed for the item
 * @property accessibilityDescription a description used when accessibility services are in use
 * @property programIcon an icon to be displayed to visually represent the item
 * @property moreIcon an icon to be displayed to visually denote the operation availability
 * @property accentColor an accent color denoting a color associated with the list item
 * @property enabled a flag indicating whether the item is enabled
 * @property selected a flag indicating whether the item is selected
 * @property clickable a flag indicating whether the tile supports a click interaction
 * @property clickAction describes action to be performed when tile is clicked
 */
data class SelectionTileModel(
    val identifier: String,
    val title: StringAppValue,
    val description: StringAppValue,
    val accessibilityDescription: StringAppValue,
    val programIcon: DrawableAppValue? = null,
    val moreIcon: DrawableAppValue? = null,
    val accentColor: ColorAppValue? = null,
    val enabled: Boolean,
    val selected: Boolean = false,
    val clickable: Boolean = true,
    val clickAction: (() -> Unit)? = null
)
