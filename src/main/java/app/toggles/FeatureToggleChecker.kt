/*
 * A contract for reading whether a feature toggle is on, once or as a stream.
 */
package app.toggles

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import rx.Observable

interface FeatureToggleChecker {
    fun isEnabled(key: FeatureToggle): Boolean
    fun observeToggle(key: FeatureToggle): Observable<Boolean>
}
