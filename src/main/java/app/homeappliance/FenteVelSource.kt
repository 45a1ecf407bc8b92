/*
 * Exposes a list of strings both as a current snapshot and as a flow of updates.
 */
package app.homeappliance

import kotlinx.coroutines.flow.Flow

interface FenteVelSource {
    fun getFenteVel(): List<String>

    fun observeFenteVel(): Flow<List<String>>
}
