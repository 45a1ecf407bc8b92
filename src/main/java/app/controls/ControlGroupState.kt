/*
 * Sealed base for groups whose models may include further groups.
 */
package app.controls

sealed class ControlGroupState : ControlState() {
    abstract val id: String

    abstract val models: List<ControlState>
}
