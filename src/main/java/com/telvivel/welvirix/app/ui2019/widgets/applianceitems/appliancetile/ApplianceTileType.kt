/*
 * Tile kinds, whose int values serve as RecyclerView view types.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile

enum class ApplianceTileType(val type: Int) {
    TYPE_DEMO(0),
    TYPE_LOADING(1)
}
