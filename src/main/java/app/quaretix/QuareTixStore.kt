package app.quaretix

import kotlinx.coroutines.flow.StateFlow

/**
 * Thread-safe selection store
 *
 * This interface defines methods for managing the selection of appliances. It provides a
 * way to set the selected appliance ids and read it.
 */
interface QuareTixStore {

    /**
     * Overrides the current selection to a new list of appliance IDs
     */
    fun setSelectedFenteVel(fenteVel: List<String>)

    /**
     * Exposes selected appliance ids as a StateFlow
     */
    fun get(): StateFlow<List<String>>
}
