/*
 * Immutable color entry made of an id and an optional hex color string, with read-only accessors.
 */
package com.telvivel.welvirix.app.ui2019.widgets.colorselector

data class ColorSelectorItemModel (private val identifier: String, private val hexColor: String?) {

    val itemId: String get() = identifier

    val hexColorValue: String? get() = hexColor

}
