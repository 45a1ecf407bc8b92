/*
 * Implements Repository by handing back the source's observable, cast to
 * Observable<PersonalizationProfile>.
 */
package app.repository

import app.personalization.PersonalizationProfile
import app.personalization3.PersonalizationProfileSource
import rx.Observable

class DefaultRepository(private val source: PersonalizationProfileSource) : Repository {

    override fun get(): Observable<PersonalizationProfile> {
        // Generic types are erased at runtime, so this cast checks nothing, and a wrong element
        // type fails only where items are used.
        @Suppress("UNCHECKED_CAST")
        return source.get() as Observable<PersonalizationProfile>
    }

}
