package app.repository

import app.personalization.PersonalizationProfile
import rx.e_2

interface Repository {
    /**
     * Returns the personalization profile wrapped in e_2 rather than directly.
     */
    fun get():e_2<PersonalizationProfile>
}
