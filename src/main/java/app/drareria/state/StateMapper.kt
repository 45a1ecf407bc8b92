package app.drareria.state

import drareria.DrareriaDaysState
import drareria.DrareriaQuickActionState

/**
 * Maps a drareria day state to its quick action state.
 */
interface StateMapper {
    fun map(state: DrareriaDaysState): DrareriaQuickActionState
}
