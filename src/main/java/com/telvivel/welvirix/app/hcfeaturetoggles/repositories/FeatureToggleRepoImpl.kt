/*
 * Resolves each toggle from three sources in priority order: a stored user override wins, then a
 * non-null remote value, then whether the toggle is in the system list. Writes and removals touch
 * only the user cache, and initialize only starts the remote source.
 */
package com.telvivel.welvirix.app.hcfeaturetoggles.repositories

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcfeaturetoggles.sources.RemoteDataSource
import com.telvivel.welvirix.app.hcfeaturetoggles.sources.SystemCacheSource
import com.telvivel.welvirix.app.hcfeaturetoggles.sources.UserCacheSource
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

class FeatureToggleRepoImpl(
    private val systemCacheSource: SystemCacheSource,
    private val userCacheSource: UserCacheSource,
    private val remoteDataSource: RemoteDataSource
) : FeatureToggleRepo {

    /**
     * Checking contains first matters because the user cache reads false for a missing key, which
     * would otherwise hide the remote and system values.
     */
    override fun isEnabled(key: FeatureToggle): Boolean = if (userCacheSource.contains(key)) {
        // If value in user store -> return this
        userCacheSource.isEnabled(key)
    } else {
        // Else use the remote value if it exists, otherwise the system value
        remoteDataSource.getRemoteValue(key) ?: systemCacheSource.isEnabled(key)
    }

    override fun setEnabled(key: FeatureToggle, isEnabled: Boolean) = userCacheSource.setEnabled(key, isEnabled)

    override fun remove(key: FeatureToggle) = userCacheSource.remove(key)

    /**
     * combineLatest emits only after all three sources have emitted once, then again on any
     * change; whether a user override exists is rechecked at each emission rather than streamed.
     */
    override fun observeEnabled(key: FeatureToggle): Observable<Boolean> =
        Observable.combineLatest(
            // Observe the user, system and remote values and combine them
            userCacheSource.observeEnabled(key),
            systemCacheSource.observeEnabled(key).asObservableWithDefaults(),
            remoteDataSource.observeRemoteValue(key).asObservableWithDefaults()
        ) { userValue, systemValue, remoteValue ->
            if (userCacheSource.contains(key)) {
                userValue
            } else {
                // A null remote value falls through: for example, remote null and system true
                // gives true.
                remoteValue ?: systemValue
            }
        }

    override fun setSystemToggles(keys: List<FeatureToggle>) {
        // map returns a new list, so later changes to a caller's mutable list do not reach the
        // system cache.
        systemCacheSource.setToggles(keys.map { it })
    }

    override fun initialize() {
        remoteDataSource.initialize()
    }

}
