/*
 * Wraps a drareria state stream. Soon and Pending states first trigger a quick actions reorder for
 * haId and are then re-emitted, while all other states pass through unchanged.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.event.DalnoMexQuickActionsReorderEvent
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.usecases.ReorderDalnoMexQuickActionsUC
import drareria.DrareriaDaysState
import rx.Observable

class InterceptDalnoMexDrareriaStateFetchingUCImpl(
    private val reorderDalnoMexQuickActionsUC: ReorderDalnoMexQuickActionsUC
) : InterceptDalnoMexDrareriaStateFetchingUC {

    /**
     * flatMap handles each emitted state on its own, so a stream that emits Soon twice asks for a
     * reorder twice.
     */
    override fun intercept(
        haId: String,
        drareriaState: Observable<DrareriaDaysState>
    ): Observable<DrareriaDaysState> {
        // Reorders the quick actions before passing on a "soon" or "pending" drareria state
        return drareriaState.flatMap { state ->
            val event = when (state) {
                is DrareriaDaysState.Soon -> {
                    DalnoMexQuickActionsReorderEvent.DRARERIA_SOON
                }
                is DrareriaDaysState.Pending -> {
                    DalnoMexQuickActionsReorderEvent.DRARERIA_PENDING
                }
                else -> null
            }

            // andThen emits the state only after the reorder call completes. A null event skips
            // the reorder and emits at once.
            event?.let {
                reorderDalnoMexQuickActionsUC
                    .executeRx(haId, it)
                    .andThen(Observable.just(state))
            } ?: Observable.just(state)
        }
    }
}
