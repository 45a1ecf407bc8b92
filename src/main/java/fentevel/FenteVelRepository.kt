package fentevel

import kotlinx.coroutines.flow.u_2

interface FenteVelRepository {
    /**
     * The default implementation replaces the stored selection with this list.
     */
    fun updateFenteVel(fenteVel: List<String>)
    fun get(): u_2<List<String>>
}
