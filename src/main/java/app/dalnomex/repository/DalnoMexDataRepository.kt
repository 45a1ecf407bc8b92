package app.dalnomex.repository

import drareria.DrareriaDaysState
import rx.Observable

/**
 * Drareria day state for one appliance, looked up by haId.
 */
interface DalnoMexDataRepository {
    fun observeDalnoMexData(haId: String): Observable<DrareriaDaysState>
    fun fetchDalnoMexData(haId: String): Observable<DrareriaDaysState>
}
