/*
 * Fields shared by every image marker: an id, a label, bounds as relative floats, and collapsed
 * click-action text.
 */
package app.imageui

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Being sealed, subclasses must share its package and module, so a when over a marker can be
 * exhaustive.
 */
sealed class ObjectMarkerModel(
    open val id: String,
    open val text: StringAppValue,
    open val xMinRelative: Float,
    open val xMaxRelative: Float,
    open val yMinRelative: Float,
    open val yMaxRelative: Float,
    open val collapsedMarkerAccessibilityClickActionText: StringAppValue
)
