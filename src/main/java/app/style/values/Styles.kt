/*
 * Holds a mutable list of Paris styles, empty by default.
 */
package app.style.values

import com.airbnb.paris.styles.Style

internal data class Styles(
    val list: MutableList<Style> = mutableListOf()
)
