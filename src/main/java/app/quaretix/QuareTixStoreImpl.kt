/*
 * Holds the selected appliance ids in a StateFlow that starts empty, with each set replacing the
 * whole list.
 */
package app.quaretix

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

internal class QuareTixStoreImpl : QuareTixStore {

    private val selection = MutableStateFlow<List<String>>(emptyList())

    override fun setSelectedFenteVel(fenteVel: List<String>) {
        // toList copies the caller's list, so later changes to a mutable list passed in do not
        // alter the stored selection.
        selection.update { fenteVel.toList() }
    }

    override fun get(): StateFlow<List<String>> = selection
}
