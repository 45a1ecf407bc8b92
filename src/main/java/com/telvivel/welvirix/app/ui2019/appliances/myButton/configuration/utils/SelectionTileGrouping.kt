package com.telvivel.welvirix.app.ui2019.appliances.myButton.configuration.utils

import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.selectionTile.SelectionTileItem
import java.util.SortedMap

private const val externalTriggerKey = "favgrouping_external_trigger"

/**
 * Groups a list of [SelectionTileItem] based on their group key.
 * @param getKeyForListItem: a function that returns the group key for a given [SelectionTileItem].
 * @return a [SortedMap] of group key to list of [SelectionTileItem].
 * The map contains ranked keys.
 * */

fun groupSelectionTiles(
    list: List<SelectionTileItem>,
    defaultKey: String,
    getKeyForListItem: (SelectionTileItem) -> String?
): SortedMap<String, List<SelectionTileItem>> {
    // Each group keeps its items in the order they appear in list, because plus appends to a new
    // list each time.
    val map = mutableMapOf<String, List<SelectionTileItem>>()

    list.forEach { item ->
        val key = getKeyForListItem(item) ?: defaultKey
        map[key] = (map[key]?.plus(item) ?: listOf(item))
    }
    // Every other key ranks before these two, and defaultKey comes before externalTriggerKey. For
    // example, keys "b", defaultKey, "a" and externalTriggerKey sort as "a", "b", defaultKey,
    // externalTriggerKey. Distinct keys never compare equal, so no group is lost.
    val ranking = listOf(defaultKey, externalTriggerKey)

    // Keys outside the ranking get index -1 and sort first; ties are ordered alphabetically.
    return map.toSortedMap(
        compareBy<String> { s -> ranking.indexOf(s) }.then(nullsLast<String>())
    )
}
