package com.telvivel.welvirix.app.services.appliances.applianceavailability

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.appliances.applianceavailability.usecases.GetApplianceGoesOfflineIdUC
import com.telvivel.welvirix.app.utils.providers.HomeApplianceManagerProvider
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.core.homeappliance.api.data.ErrorState
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import com.telvivel.welvirix.shared.utilities.providers.LifecycleProvider
import app.homeappliance.ErrorStateSource
import app.toggles.FeatureToggleChecker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.logging2.loggerForClass

/**
 * Removes an appliance when it goes offline while its error state is COMINFO_INCOMPATIBLE.
 */
@ExperimentalCoroutinesApi
class ErrorApplianceResetManager(
    getProcessLifecycle: LifecycleProvider,
    getApplianceGoesOfflineIdUC: GetApplianceGoesOfflineIdUC,
    getApplianceErrorStateUC: ErrorStateSource,
    homeApplianceManagerProvider: HomeApplianceManagerProvider,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    restClientProvider: RestClientProvider,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    private val logger = loggerForClass(ErrorApplianceResetManager::class.java)

    init {
        // The same process lifecycle provides both the coroutine scope and the RESUMED gate, so
        // ids are only handled while the app process is resumed.
        val processLifecycle = getProcessLifecycle.getLifecycle()
        // Lives as long as the process. flatMapLatest cancels the offline stream whenever the
        // toggle turns off.
        processLifecycle.coroutineScope.launch {
            // Offline appliance ids are only observed while the feature toggle is enabled
            isFeatureToggleEnabledUC.observeToggle(FeatureToggle.HIDE_5011_ERROR_WHEN_HA_OFFLINE).asFlow()
                .flatMapLatest { isEnabled ->
                    if (isEnabled) getApplianceGoesOfflineIdUC.execute()
                    else emptyFlow()
                }
                .flowWithLifecycle(processLifecycle, Lifecycle.State.RESUMED)
                .flowOn(defaultDispatcher)
                .collect { offlineAppliancesId ->
                    val error = getApplianceErrorStateUC.getErrorState(offlineAppliancesId)
                    logger.verbose("offlineAppliancesId:$offlineAppliancesId error:$error")
                    // Only this error state leads to removal. The manager only drops the connection
                    // (a known appliance is reloaded); deregistering it, as the settings' remove does,
                    // takes it off the account, and the account's sync then off home. Appliances that
                    // go offline with any other error, or none, stay registered.
                    if (error == ErrorState.COMINFO_INCOMPATIBLE) {
                        homeApplianceManagerProvider.getHomeApplianceManager()
                            .removeAppliance(offlineAppliancesId)
                        restClientProvider.getRestClient().deleteAppliance(offlineAppliancesId)
                    }
                }
        }
    }
}
