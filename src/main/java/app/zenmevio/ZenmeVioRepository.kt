/*
 * Declares map, cleaning-grid and room-map streams, each selected by the haId string and returned
 * as a Flow.
 */
package app.zenmevio

import com.telvivel.welvirix.domain.cleaningrobot.map.data.RCleaningGrid
import com.telvivel.welvirix.domain.cleaningrobot.map.data.RMap
import com.telvivel.welvirix.domain.cleaningrobot.map.data.RRoomMap
import kotlinx.coroutines.flow.Flow

interface ZenmeVioRepository {
    fun getMap(haId: String): Flow<RMap>
    fun getCleaningGrid(haId: String): Flow<RCleaningGrid>
    fun getRoomMap(haId: String): Flow<RRoomMap>
}
