/*
 * Supplies the personalization profile as a stream that may emit null.
 */
package app.personalization3

import app.personalization.PersonalizationProfile
import rx.Observable

interface PersonalizationProfileSource {
    fun `get`(): Observable<PersonalizationProfile?>
}
