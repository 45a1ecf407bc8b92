/*
 * Holds a shared default of twelve visible values for the energy price chart widgets.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice

object ChartDefaults {
    const val DEFAULT_VISIBLE_VALUES = 12
}
