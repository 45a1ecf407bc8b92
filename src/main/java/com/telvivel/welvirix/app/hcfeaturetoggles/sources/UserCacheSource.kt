/*
 * Stores per-toggle user overrides that take priority in the repository; contains reports whether
 * an override exists, separately from its value.
 */
package com.telvivel.welvirix.app.hcfeaturetoggles.sources

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import rx.Observable

interface UserCacheSource {
    fun isEnabled(key: FeatureToggle): Boolean
    fun setEnabled(key: FeatureToggle, value: Boolean)
    fun remove(key: FeatureToggle)
    fun contains(key: FeatureToggle): Boolean
    fun observeEnabled(key: FeatureToggle): Observable<Boolean>
}
