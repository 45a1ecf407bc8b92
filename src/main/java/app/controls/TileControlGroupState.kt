/*
 * Pairs an id with an ordered list of control states, as a ControlGroupState.
 */
package app.controls

data class TileControlGroupState(override val id: String, override val models: List<ControlState>) :
    ControlGroupState()
