/*
 * Exposes the personalization profile as an Observable. Each get call creates a new subject,
 * starts a REST request and returns at once. The mapped profile is pushed later, when the response
 * arrives.
 */
package app.personalization3

import app.personalization.PersonalizationProfile
import app.personalization2.PersonalizationProfileMapper
import com.telvivel.welvirix.app.services.rest.data.PersonalizationProfileDto
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import rx.Observable
import rx.subjects.BehaviorSubject

class PersonalizationProfileProvider(private val restClientProvider: RestClientProvider) : PersonalizationProfileSource {
    private fun emitProfile(subject: BehaviorSubject<PersonalizationProfile?>, dto: PersonalizationProfileDto): Unit {
        subject.onNext(PersonalizationProfileMapper().toProfile(dto))
    }

    override fun `get`(): Observable<PersonalizationProfile?> {
        val subject = BehaviorSubject.create<PersonalizationProfile?>()
        // Seeding null gives subscribers a value at once, before the response; BehaviorSubject
        // replays the latest value to late subscribers.
        subject.onNext(null)
        restClientProvider.getRestClient().getPersonalizationProfile().then({ dto ->
            emitProfile(subject, dto)
            return@then Unit
        })
        return subject
    }
}
