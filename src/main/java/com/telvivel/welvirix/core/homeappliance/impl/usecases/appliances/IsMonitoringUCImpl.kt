/*
 * Reports whether an appliance is in a monitored operation state, both as a live flow and as a
 * single read. Each path reads the operation state property as a String by appliance id and passes
 * a present value through one shared state check. A missing value is logged at debug level and
 * turned into a failure carrying NoOperationStateForDevice.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.logging2.loggerOf
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.HaFlagResultSource

internal class IsMonitoringUCImpl(
    private val getPropertyValueUC: ApplianceTypedReader
) : HaFlagResultSource {

    override fun observeFlagResult(haId: String): Flow<Result<Boolean>> {
        // The reader's observable is bridged to a coroutine Flow and each emission is mapped on
        // its own. A null emission becomes a failure element, not an exception, so collection
        // continues.
        return getPropertyValueUC.observe<String>(
            haId,
            "BSH.Common.Status.OperationState",
            String::class
        ).asFlow().map { operationState ->
            operationState?.let {
                Result.success(checkOperationState(it))
            } ?: run {
                val errorMsg = "No Property on Home Appliance $haId for key BSH.Common.Status.OperationState found"
                loggerOf(this).debug(errorMsg)
                return@run Result.failure(IsMonitoringUCException.NoOperationStateForDevice(haId))
            }
        }
    }

    // Operation states in which the appliance counts as being monitored
    private fun checkOperationState(operationState: String) = when (operationState) {
        "BSH.Common.EnumType.OperationState.Run",
        "BSH.Common.EnumType.OperationState.Pause",
        "BSH.Common.EnumType.OperationState.DelayedStart",
        "BSH.Common.EnumType.OperationState.Aborting",
        "BSH.Common.EnumType.OperationState.Finished",
        "BSH.Common.EnumType.OperationState.ActionRequired" -> true
        else -> false
    }

    /**
     * The run branch executes only when get returns null, because the let block returns from
     * fetchFlag directly.
     */
    override fun fetchFlag(haId: String): Result<Boolean> {
        getPropertyValueUC.get<String>(
            haId,
            "BSH.Common.Status.OperationState",
            String::class
        )?.let { operationState ->
            return Result.success(checkOperationState(operationState))
        } ?: run {
            val errorMsg = "No Property on Home Appliance $haId for key BSH.Common.Status.OperationState found"
            loggerOf(this).debug(errorMsg)
            return Result.failure(IsMonitoringUCException.NoOperationStateForDevice(haId))
        }
    }
}
