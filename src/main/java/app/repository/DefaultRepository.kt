package app.repository

import app.personalization.PersonalizationProfile
import app.personalization3.PersonalizationProfileSource
import rx.e_2

class DefaultRepository(private val source: PersonalizationProfileSource) : Repository {

    /**
     * Passes the source's result through unchanged, with no caching or mapping.
     */
    override fun get(): e_2<PersonalizationProfile> {
        return source.get()
    }

}
