package app.repository

import app.personalization.PersonalizationProfile
import rx.Observable

interface Repository {
    /**
     * Returns the personalization profile wrapped in Observable rather than directly.
     */
    fun get():Observable<PersonalizationProfile>
}
