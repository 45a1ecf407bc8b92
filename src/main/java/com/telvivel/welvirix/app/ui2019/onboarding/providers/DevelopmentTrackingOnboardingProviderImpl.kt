/*
 * Emits at most one signal that the development-tracking onboarding should be shown. get()
 * observes the onboarding state while the process lifecycle is at least CREATED. It compares the
 * current app version with the last version stored under a separate key, stores the current
 * version, and emits Unit only when the version changed and no other onboarding is pending. After
 * the first state value, collection stops with a CancellationException that the flow catches
 * itself. After that, the onboardingChecked flag makes later calls return an empty flow, and test
 * builds get an empty flow from the start.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.providers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.logging2.TaggedLogger
import app.logging2.loggerForClass
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.utils.AppFeatureFlags
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import com.telvivel.welvirix.shared.utilities.providers.AppVersionProvider
import com.telvivel.welvirix.shared.utilities.providers.LifecycleProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import onboarding.OnboardingState

/**
 * Provide an onboarding flow, which should be shown if the app was updated.
 *
 * It returns a flow, which provides necessary information to start the Onboarding flow.
 */
class DevelopmentTrackingOnboardingProviderImpl(
        private val getProcessLifecycle: LifecycleProvider,
        private val shouldShowOnboardingUC: OnboardingState,
        private val appVersionProvider: AppVersionProvider,
        private val keyValueStore: KeyValueStore,
        private val buildConfigurationUtil: AppFeatureFlags,
        private val dispatchers: CoroutineDispatcher = Dispatchers.IO,
    ) : OnboardingProvider {
        private val logger: TaggedLogger = loggerForClass(DevelopmentTrackingOnboardingProviderImpl::class.java)

        /**
         * Set only when a state value is handled, not when get() is called. A second get() made
         * before the first flow collects anything still builds a new flow.
         */
        private var onboardingChecked: Boolean = false

        override fun get(): Flow<Unit> =
            if (buildConfigurationUtil.isTestBuild || onboardingChecked) {
                emptyFlow()
            } else {
                flow {
                    try {
                        shouldShowOnboardingUC.observeOnboarding()
                            .asFlow()
                            .flowWithLifecycle(getProcessLifecycle.getLifecycle(), Lifecycle.State.CREATED)
                            .flowOn(dispatchers)
                            .collect { shouldShowOnboarding ->
                                val storedKey = StoreKey.LAST_USED_APP_VERSION.getStoredKey() + "Development"
                                val lastUsedAppVersion = keyValueStore.readString(storedKey)
                                val currentAppVersion = appVersionProvider.get()
                                logger.debug(
                                    "lastUsedAppVersion:$lastUsedAppVersion currentAppVersion:$currentAppVersion",
                                )
                                onboardingChecked = true
                                // Example: with "1.0" stored, "1.1" current and no pending
                                // onboarding, "1.1" is stored and Unit is emitted. With "1.0"
                                // current, nothing is written or emitted. A null or empty current
                                // version always reaches the last branch. A pending onboarding
                                // stores the version without emitting.
                                if (shouldShowOnboarding) {
                                    keyValueStore.putString(storedKey, currentAppVersion)
                                } else if (!currentAppVersion.isNullOrEmpty() && lastUsedAppVersion == currentAppVersion) {
                                    // no new Onboarding and not update, so just ignore.
                                } else {
                                    keyValueStore.putString(storedKey, currentAppVersion)
                                    emit(Unit)
                                }

                                // cancel subscription to onboarding; we don't need it anymore.
                                throw CancellationException("Abort Flow, no more elements needed")
                            }
                    } catch (e: CancellationException) {
                        logger.debug("Flow cancelled")
                    }
                }
            }
    }
