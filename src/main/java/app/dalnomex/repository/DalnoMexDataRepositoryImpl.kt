/*
 * Passes both lookups straight to the remote Drareria state source for the given haId, without
 * caching or transforming what it emits.
 */
package app.dalnomex.repository

import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.sources.DalnoMexDrareriaStateSource
import drareria.DrareriaDaysState
import rx.Observable

class DalnoMexDataRepositoryImpl(
    private val remoteSource: DalnoMexDrareriaStateSource
) : DalnoMexDataRepository {

    override fun fetchDalnoMexData(haId: String): Observable<DrareriaDaysState> {
        // Values and errors from the source reach the caller unchanged.
        return remoteSource.getDalnoMexDrareriaState(haId)
    }

    /**
     * Observing goes through resetDalnoMexDrareriaState, while fetching uses
     * getDalnoMexDrareriaState.
     */
    override fun observeDalnoMexData(haId: String): Observable<DrareriaDaysState> {
        return remoteSource.resetDalnoMexDrareriaState(haId)
    }
}
