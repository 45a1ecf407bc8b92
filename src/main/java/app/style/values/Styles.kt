package app.style.values

import style.StyleItem

/**
 * The default list is created per instance, but copy() shares the same mutable list.
 */
internal data class Styles(
    val list: MutableList<StyleItem> = mutableListOf()
)
