/*
 * Decides from three raw values whether the remaining time should be shown as estimated.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

internal object IsRemainingTimeEstimated : (Int?, String?, String?) -> Boolean {
    override fun invoke(remainingTime: Int?, operationState: String?, pasState: String?): Boolean {
        val remainingTimeNotMinusOne = remainingTime == null || -1 != remainingTime
        val estimatedState = "BSH.Common.EnumType.EstimationState.CalculationInitialEstimation" == pasState ||
                "BSH.Common.EnumType.EstimationState.ConstantlyAdjustingEstimation" == pasState
        val activeOperationState = operationState != null &&
                "BSH.Common.EnumType.OperationState.DelayedStart" != operationState &&
                "BSH.Common.EnumType.OperationState.Finished" != operationState &&
                "BSH.Common.EnumType.OperationState.Aborting" != operationState
        // The first flag is negated, so the result is true only when the time is exactly -1 (null
        // fails), the estimation state matches one of the two strings, and the operation state is
        // non-null and not one of the three excluded.
        return !remainingTimeNotMinusOne && estimatedState && activeOperationState
    }
}
