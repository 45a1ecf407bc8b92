/*
 * Yields -1 during a delayed start whatever startInRel holds; otherwise null or zero give -1, 300
 * stays 300.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

internal object RemainingTime : (Int?, String?) -> Int {
    override fun invoke(startInRel: Int?, state: String?): Int {
        if ("BSH.Common.EnumType.OperationState.DelayedStart" == state) {
            return -1
        }
        return if (startInRel == null || startInRel == 0) -1 else startInRel
    }
}
