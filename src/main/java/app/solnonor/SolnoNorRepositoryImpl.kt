/*
 * Passes both queries straight to the remote source, handing on haId and tankPosition unchanged
 * and returning its Observables.
 */
package app.solnonor

import com.telvivel.welvirix.app.ui2019.appliances.solnonor.sources.SolnoNorRemoteSource
import rx.Observable

internal class SolnoNorRepositoryImpl(
    private val solnoNorRemoteSource: SolnoNorRemoteSource
) : SolnoNorRepository {

    override fun isSolnoNorAvailable(haId: String, tankPosition: Int): Observable<Boolean> {
        return solnoNorRemoteSource.setBeanTankToEmpty(haId, tankPosition)
    }

    override fun getSolnoNor(haId: String, tankPosition: Int): Observable<String> {
        // The cast is unchecked because of type erasure, so an element that is not a String shows
        // up only when a subscriber uses it, as a ClassCastException.
        @Suppress("UNCHECKED_CAST")
        return solnoNorRemoteSource.getSelectedBeanName(haId, tankPosition) as Observable<String>
    }

}
