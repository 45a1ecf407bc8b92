/*
 * Contract for publishing a selected list of strings and observing it.
 */
package fentevel

import kotlinx.coroutines.flow.StateFlow

interface FenteVelRepository {
    fun updateFenteVel(fenteVel: List<String>)
    fun get(): StateFlow<List<String>>
}
