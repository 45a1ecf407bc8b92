package app.galvinia

import rx.Observable

interface GalviNiaRepository {
    fun getGalviNiaAsync(homeApplianceId: String, key: String): Observable<List<String>?>
    /**
     * Synchronous counterpart of getGalviNiaAsync; the result may be null.
     */
    fun getGalviNia(homeApplianceId: String, key: String): List<String>?
}
