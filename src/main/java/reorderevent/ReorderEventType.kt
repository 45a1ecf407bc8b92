package reorderevent

/**
 * The kind of event after which a list of actions is put into a new order; each feature that
 * reorders its actions names its events in an enum that implements this.
 */
interface ReorderEventType
