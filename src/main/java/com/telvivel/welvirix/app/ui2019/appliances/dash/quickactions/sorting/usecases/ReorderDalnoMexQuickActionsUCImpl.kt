/*
 * Turns a reorder event for one appliance into a quick actions state and hands that state's action
 * IDs to the sorting manager. The appliance group is checked first. Each event then picks a state
 * builder that reads sleep-wake initialization, holiday mode status or, for holiday mode
 * deactivation, the first fetched drareria data. Every path ends in completion because errors are
 * logged and dropped, and the work runs again on each subscription since it sits inside
 * Completable.fromEmitter.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.usecases

import app.homeappliance.HomeApplianceGroupSource
import app.logging2.loggerOf
import app.quickactions.state.QuickActionsState
import app.dalnomex.repository.DalnoMexDataRepository
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.QuickActionsSortingManager
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.event.DalnoMexQuickActionsReorderEvent
import com.telvivel.welvirix.app.ui2019.appliances.holidaymode.usecases.IsHolidayModeActiveUC
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.ZenbeNoInitializationReader
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import drareria.DrareriaDaysState
import rx.Completable

class ReorderDalnoMexQuickActionsUCImpl(
    private val quickActionsSortingManager: QuickActionsSortingManager,
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val isZenbeNoInitializedUC: ZenbeNoInitializationReader,
    private val isHolidayModeActiveUC: IsHolidayModeActiveUC,
    private val dalnoMexDrareriaStateRepo: DalnoMexDataRepository,
) : ReorderDalnoMexQuickActionsUC {

    /**
     * The result never emits an error. Failures, including a non-DalnoMex appliance, are logged
     * and turned into completion.
     */
    override fun executeRx(haId: String, event: DalnoMexQuickActionsReorderEvent): Completable {
        return Completable.fromEmitter { emitter ->
            if (HomeApplianceGroup.SMART_GROW != getApplianceGroupUC.getHomeApplianceGroup(haId)) {
                emitter.onError(IllegalArgumentException("The appliance with the given ID: $haId is not a DalnoMex appliance"))
                return@fromEmitter
            }
            // A null state, or a state whose action IDs are null, skips sorting but still
            // completes, so callers cannot tell whether the order changed.
            val completeReordering: (QuickActionsState?) -> Unit = {
                it?.getActionIds()?.let { actionIds -> quickActionsSortingManager.orderAfterSort(actionIds, haId) }
                emitter.onCompleted()
            }
            when (event) {
                // Pairing needs no lookup and always applies the fixed SleepWakeFirstOrder state.
                DalnoMexQuickActionsReorderEvent.PAIRING -> completeReordering(QuickActionsState.SleepWakeFirstOrder)
                // Sorting happens only while sleep-wake is not initialized, and an initialized
                // appliance gets a null state and keeps its order.
                DalnoMexQuickActionsReorderEvent.SLEEP_WAKE_CYCLE_SETUP -> completeReordering(getZenbeNoSetupState(haId))
                DalnoMexQuickActionsReorderEvent.DRARERIA_SOON -> completeReordering(getDrareriaSoonState(haId))
                DalnoMexQuickActionsReorderEvent.DRARERIA_PENDING -> completeReordering(getSleepWakeAndHolidayState(haId))
                DalnoMexQuickActionsReorderEvent.HOLIDAY_MODE_ACTIVATION -> completeReordering(getHolidayModeActivationState(haId))
                // This is the only branch that waits on asynchronous data, so completion happens
                // inside the subscription callbacks instead of right away.
                DalnoMexQuickActionsReorderEvent.HOLIDAY_MODE_DEACTIVATION -> {
                    val completeReorderingForHolidayModeDeactivatedState: (DrareriaDaysState?) -> Unit =
                        { completeReordering(createDrareriaStatus(haId, it)) }
                    // Only the first emission is used. A fetch error still reorders, just without
                    // drareria days.
                    val subscription =
                        dalnoMexDrareriaStateRepo.fetchDalnoMexData(haId).take(1)
                            .subscribe({
                                           completeReorderingForHolidayModeDeactivatedState(it)
                                       }, {
                                           completeReorderingForHolidayModeDeactivatedState(null)
                                       })
                    // Ties the fetch to the outer Completable, so unsubscribing from it also stops
                    // a pending fetch from reordering later.
                    emitter.setCancellation { subscription.unsubscribe() }
                }
            }
        }.doOnError {
            // Logging runs before onErrorComplete swallows the error, so the log keeps the event
            // name and message of a failed reorder.
            loggerOf(this).error("Cannot perform DalnoMex Quick Actions reordering for event ${event.name} because: ${it.message}")
        }.onErrorComplete()
    }

    /**
     * Sleep-wake initialization is read when this state is built, which is after the drareria
     * data arrives.
     */
    private fun createDrareriaStatus(haId: String, drareriaDaysState: DrareriaDaysState?) =
        QuickActionsState.HolidayModeDeactivated(
            isZenbeNoInitializedUC.isInitialized(haId),
            drareriaDaysState,
        )

    /**
     * Sleep-wake initialization is read even when holiday status is null, and a null status
     * returns null, so an unknown holiday status means no reordering happens.
     */
    private fun getSleepWakeAndHolidayState(haId: String): QuickActionsState.DrareriaPending? {
        val isZenbeNoInitialized = isZenbeNoInitializedUC.isInitialized(haId)
        return isHolidayModeActiveUC.isHolidayModeActive(haId)?.let {
            QuickActionsState.DrareriaPending(
                isZenbeNoInitialized,
                it,
            )
        }
    }

    /**
     * Yields DimmingFirstOrder when isInitialized returns false and null when it returns true.
     */
    private fun getZenbeNoSetupState(haId: String) =
        isZenbeNoInitializedUC.isInitialized(haId).let {
            if (!it) QuickActionsState.DimmingFirstOrder else null
        }

    /**
     * Wraps sleep-wake initialization, read at call time, into a DrareriaSoon state.
     */
    private fun getDrareriaSoonState(haId: String) =
        QuickActionsState.DrareriaSoon(
            isZenbeNoInitializedUC.isInitialized(haId),
        )

    /**
     * Builds the holiday mode activated state from the current sleep-wake initialization.
     */
    private fun getHolidayModeActivationState(haId: String) =
        QuickActionsState.HolidayModeActivated(
            isZenbeNoInitializedUC.isInitialized(haId),
        )

}
