/*
 * Implements the repository as a thin pass-through to SydeNiaSource. The one-time read calls
 * getApplianceUsers, and the observed stream comes from the source's getAllRx. No caching, mapping
 * or error handling is added here.
 */
package app.sydenia

import com.telvivel.welvirix.app.hcpersist.sydenia.sources.SydeNiaSource
import rx.Observable
import user.DSydeNia

class SydeNiaRepositoryImpl(
    private val source: SydeNiaSource
) : SydeNiaRepository {

    override fun getApplianceUsers(haId: String): List<DSydeNia> = source.getApplianceUsers(haId)

    override fun observeApplianceUsers(haId: String): Observable<List<DSydeNia>> = source.getAllRx(haId)
}
