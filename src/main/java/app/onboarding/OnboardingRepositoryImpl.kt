/*
 * Stores the show-onboarding flag in KeyValueStore under one key, with true as the default when
 * nothing is stored.
 */
package app.onboarding

import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.ui2019.onboarding.data.OnboardingStoreKeys
import rx.Observable

class OnboardingRepositoryImpl(
    val keyValueStore: KeyValueStore
) : OnboardingRepository {

    /**
     * Uses the same key and the same true default as getShowOnboarding, so observed and read
     * values agree before the first put.
     */
    override fun observeShowOnboarding(): Observable<Boolean> =
        keyValueStore.observeBooleanWithDefault(OnboardingStoreKeys.SHOW_ONBOARDING.getKey(), true)

    override fun setShowOnboarding(showOnboarding: Boolean) =
        keyValueStore.putBoolean(OnboardingStoreKeys.SHOW_ONBOARDING.getKey(), showOnboarding)

    override fun getShowOnboarding() =
        keyValueStore.getBoolean(OnboardingStoreKeys.SHOW_ONBOARDING.getKey(), true)

}
