/*
 * Turns null or zero into -1; any other value passes through.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

internal object ElapsedProgramTimeOrMinusOne : (Int?) -> Int {
    override fun invoke(value: Int?) = if (value == null || value == 0) -1 else value
}
