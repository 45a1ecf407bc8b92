package modifier.event

/**
 * An event that an [EventHandlerNode] dispatches: handlers up the modifier chain see it before
 * (pre-event) and after the node's own handler.
 */
interface ModifierEvent
