package app.repository

import app.personalization.PersonalizationProfile
import app.personalization3.PersonalizationProfileSource
import rx.Observable

class DefaultRepository(private val source: PersonalizationProfileSource) : Repository {

    /**
     * Passes the source's result through unchanged, with no caching or mapping.
     */
    override fun get(): Observable<PersonalizationProfile> {
        return source.get()
    }

}
