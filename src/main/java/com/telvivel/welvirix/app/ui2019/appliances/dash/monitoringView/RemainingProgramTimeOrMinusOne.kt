/*
 * Null or zero becomes -1; other values are returned unchanged.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

internal object RemainingProgramTimeOrMinusOne : (Int?) -> Int {
    override fun invoke(value: Int?) = if (value == null || value == 0) -1 else value
}
