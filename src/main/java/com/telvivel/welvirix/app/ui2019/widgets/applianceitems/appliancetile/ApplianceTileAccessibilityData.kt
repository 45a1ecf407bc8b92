/*
 * Holds optional accessibility texts for a tile's click and long-click actions.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile

data class ApplianceTileAccessibilityData(
    val clickActionInfo: String?,
    val longClickActionInfo: String?
)
