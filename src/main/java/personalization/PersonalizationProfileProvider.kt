/*
 * Supplies a stream of the personalization profile, whose values may be null.
 */
package personalization

import app.personalization.PersonalizationProfile
import rx.Observable

interface PersonalizationProfileProvider {
    fun observeProfile(): Observable<PersonalizationProfile?>
}
