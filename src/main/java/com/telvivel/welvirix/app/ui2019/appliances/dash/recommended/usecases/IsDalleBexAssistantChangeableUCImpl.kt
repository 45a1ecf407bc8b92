/*
 * Decides whether the program helper is enabled for an appliance. It is enabled only when the
 * helper observer reports it enabled and at least one key in dalleBexTemperatureOptionKeys is both
 * offered by some program and writable. The suspend check reads each condition once. The Flow
 * version recomputes the answer whenever any input stream emits.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.isNotNull
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import programdata.OptionStringSource
import app.homeappliance.data.ApplianceStateReader

class IsDalleBexAssistantChangeableUCImpl(
    private val isDalleBexAssistantAvailableUC: ProgramHelperEnabledObserver,
    private val isPropertyWritableUC: ApplianceStateReader,
    private val getProgramWithAnyOptionUC: OptionStringSource
) : ProgramHelperEnabledChecker {

    /**
     * Every key's state is read by map before any evaluates, so all keys are queried even when the
     * first is writable; the result is true if at least one key is writable.
     */
    private fun isAnyDalleBexOptionWritable(haId: String) =
        dalleBexTemperatureOptionKeys.map { optionKey ->
            isPropertyWritableUC.getState(haId, optionKey)
        }.any { isWritable -> isWritable }

    /**
     * combine waits until every per-key flow has emitted once, then re-evaluates on each change;
     * with two keys reporting false and true, the result is true.
     */
    private fun observeAnyDalleBexOptionWritable(haId: String) = combine(
        dalleBexTemperatureOptionKeys.map { optionKey ->
            isPropertyWritableUC.observeState(haId, optionKey)
        }
    ) { writableStates -> writableStates.any { isWritable -> isWritable } }

    /**
     * A non-null option string counts as a program offering at least one of the keys; the null
     * second argument is passed through unchanged.
     */
    private fun isProgramWithAnyOptionAvailable(haId: String) =
        getProgramWithAnyOptionUC.getOptionString(
            haId,
            null,
            dalleBexTemperatureOptionKeys
        ) != null

    private fun observeProgramWithAnyOptionAvailable(haId: String) =
        getProgramWithAnyOptionUC.observeOptionString(
            haId,
            null,
            dalleBexTemperatureOptionKeys
        ).isNotNull()

    /**
     * Because && short-circuits, writability is not queried when no program offers any of the
     * keys.
     */
    private fun isAnyDalleBexOptionChangeable(haId: String) =
        isProgramWithAnyOptionAvailable(haId) && isAnyDalleBexOptionWritable(haId)

    /**
     * This is the Flow counterpart of isAnyDalleBexOptionChangeable, joining the availability and
     * writability streams with andAll.
     */
    private fun observeAnyDalleBexOptionChangeable(haId: String) =
        andAll(
            observeProgramWithAnyOptionAvailable(haId),
            observeAnyDalleBexOptionWritable(haId)
        )

    @ExperimentalCoroutinesApi
    override fun observeProgramHelperEnabledState(haId: String): Flow<Boolean> {
        // flatMapLatest cancels the option observation whenever the helper state changes, so a
        // switch to false yields false at once. distinctUntilChanged drops repeated values, such
        // as false arriving from both branches.
        return isDalleBexAssistantAvailableUC.observeProgramHelperEnabled(haId).flatMapLatest { isDalleBexAssistantAvailable ->
            if (isDalleBexAssistantAvailable) {
                observeAnyDalleBexOptionChangeable(haId)
            } else {
                flowOf(false)
            }
        }.distinctUntilChanged()
    }

    /**
     * The == true comparison makes any answer other than true count as disabled, so option checks
     * run only for an enabled helper.
     */
    override suspend fun isProgramHelperEnabledState(haId: String): Boolean =
        isDalleBexAssistantAvailableUC.isProgramHelperEnabled(haId) == true &&
                isAnyDalleBexOptionChangeable(haId)
}
