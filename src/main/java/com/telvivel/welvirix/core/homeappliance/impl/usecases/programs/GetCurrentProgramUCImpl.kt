/*
 * Resolves which program key currently applies to an appliance, from its ActiveProgram and
 * SelectedProgram properties and a monitoring flag. getStringValue does this as a one-off read and
 * observeStringResult as a stream. Both paths pass the three inputs through determineProgramKey. A
 * null key becomes a failure carrying NoProgramFoundForDeviceException and is logged at info
 * level. A failed or null monitoring flag always counts as not monitoring.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import app.logging2.loggerOf
import app.homeappliance.HaFlagResultSource
import homeappliance.model.Program
import programdata.StringResultSource
import app.homeappliance.data.ApplianceTypedReader

class GetCurrentProgramUCImpl(
    private val getPropertyValueUC: ApplianceTypedReader,
    private val isMonitoringUC: HaFlagResultSource
) : StringResultSource {

    override fun getStringValue(haId: String): Result<String> {
        val activeProgramDescription = getPropertyValueUC.get(
            haId,
            "BSH.Common.Root.ActiveProgram",
            Program::class
        )
        val selectedProgramDescription = getPropertyValueUC.get(
            haId,
            "BSH.Common.Root.SelectedProgram",
            Program::class
        )
        // getOrElse turns a failed flag read into false, and the elvis then covers a successful
        // but null value.
        val isMonitoring = isMonitoringUC.fetchFlag(haId).getOrElse { false } ?: false

        val programKey = determineProgramKey(
            activeProgramDescription,
            selectedProgramDescription,
            isMonitoring
        )
        // For example, monitoring with an ActiveProgram whose key is "A" yields success("A"),
        // while monitoring with no ActiveProgram yields the failure.
        return if (programKey != null) {
            Result.success(programKey)
        } else {
            loggerOf(this).info("No CurrentProgram for HomeAppliance $haId")
            Result.failure(GetCurrentProgramUCException.NoProgramFoundForDeviceException(haId))
        }
    }

    /**
     * combine emits nothing until all three sources have emitted once, then recomputes the key
     * whenever any of them emits again.
     */
    override fun observeStringResult(haId: String): Flow<Result<String>> =
        combine(
            getPropertyValueUC.observe(
                haId,
                "BSH.Common.Root.ActiveProgram",
                Program::class
            ).asFlow(),
            getPropertyValueUC.observe(
                haId,
                "BSH.Common.Root.SelectedProgram",
                Program::class
            ).asFlow(),
            isMonitoringUC.observeFlagResult(haId)
        ) { activeProgramDescription, selectedProgramDescription, isMonitoring ->
            val programKey = determineProgramKey(
                activeProgramDescription,
                selectedProgramDescription,
                isMonitoring.getOrElse { false } ?: false
            )
            if (programKey != null) {
                Result.success(programKey)
            } else {
                loggerOf(this).info("No CurrentProgram for HomeAppliance $haId")
                Result.failure(GetCurrentProgramUCException.NoProgramFoundForDeviceException(haId))
            }
        }

    // While monitoring the active program counts, otherwise the selected one.
    private fun determineProgramKey(
        activeProgramDescription: Program?,
        selectedProgramDescription: Program?,
        isMonitoring: Boolean
    ) = when {
        activeProgramDescription != null && isMonitoring -> activeProgramDescription.key
        // There is no fallback between the two properties: monitoring with a null ActiveProgram
        // gives null even if a SelectedProgram exists, and the reverse also holds.
        selectedProgramDescription != null && !isMonitoring -> selectedProgramDescription.key
        else -> null
    }
}
