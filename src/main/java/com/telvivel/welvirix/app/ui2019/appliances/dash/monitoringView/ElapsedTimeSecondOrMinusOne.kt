/*
 * Null or zero yields -1, anything else is returned as is, so 45 stays 45.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

internal object ElapsedTimeSecondOrMinusOne : (Int?) -> Int {
    override fun invoke(elapsedSeconds: Int?) = if (elapsedSeconds == null || elapsedSeconds == 0) -1 else elapsedSeconds
}
