/*
 * Maps null or zero to -1; any other value, including negatives, passes through.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

internal object ElapsedTimeOrMinusOne : (Int?) -> Int {
    override fun invoke(elapsedSeconds: Int?) = if (elapsedSeconds == null || elapsedSeconds == 0) -1 else elapsedSeconds
}
