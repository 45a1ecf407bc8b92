/*
 * Serves appliance keyword lists by passing both the reactive and the blocking lookup, keyed by
 * appliance id and key, to the keyword source.
 */
package app.galvinia

import com.telvivel.welvirix.app.hcpersist.featureassetkeywords.sources.ZenraRioKeywordsSource

import rx.Observable

class GalviNiaRepositoryImpl(
    private val zenraRioKeywordsSource: ZenraRioKeywordsSource
) : GalviNiaRepository {

    override fun getGalviNiaAsync(homeApplianceId: String, key: String): Observable<List<String>?> =
        zenraRioKeywordsSource.getRx(homeApplianceId, key).map { it }

    override fun getGalviNia(homeApplianceId: String, key: String): List<String>? =
        zenraRioKeywordsSource.get(homeApplianceId, key)

}
