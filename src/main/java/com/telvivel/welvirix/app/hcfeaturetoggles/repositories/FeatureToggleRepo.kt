/*
 * Contract for reading, overriding, clearing and observing feature toggles, plus setting the
 * system toggle list and starting the remote source.
 */
package com.telvivel.welvirix.app.hcfeaturetoggles.repositories

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import rx.Observable

interface FeatureToggleRepo {
    fun isEnabled(key: FeatureToggle): Boolean
    fun setEnabled(key: FeatureToggle, isEnabled: Boolean)
    fun remove(key: FeatureToggle)
    fun observeEnabled(key: FeatureToggle): Observable<Boolean>
    fun setSystemToggles(keys: List<FeatureToggle>)
    fun initialize()
}
