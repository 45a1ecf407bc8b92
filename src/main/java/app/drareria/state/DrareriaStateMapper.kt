package app.drareria.state

import drareria.DrareriaDaysState
import drareria.DrareriaQuickActionState

/**
 * daysAgo is always dropped. Only Ok and Soon keep daysRemaining. Pending loses its count and
 * Unavailable becomes EmptyState.
 */
class DrareriaStateMapper : StateMapper {
    /**
     * This when has no else, so a new DrareriaDaysState subtype will not compile until it is
     * mapped here.
     */
    override fun map(state: DrareriaDaysState): DrareriaQuickActionState =
        when (state) {
            is DrareriaDaysState.Ok ->
                DrareriaQuickActionState.Ok(daysRemaining = state.daysRemaining)
            is DrareriaDaysState.Soon ->
                DrareriaQuickActionState.Soon(daysRemaining = state.daysRemaining)
            is DrareriaDaysState.Pending ->
                DrareriaQuickActionState.PendingState
            is DrareriaDaysState.Unavailable ->
                DrareriaQuickActionState.EmptyState
        }
}
