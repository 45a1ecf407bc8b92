/*
 * Assembles the persistence appliances module from three factories: a tracking-context mapper with
 * no dependencies, a label resolver backed by the resource helper provider, and a media-store
 * support check built from five resolved use cases.
 */
package com.telvivel.welvirix.app.dependencies.persistence.di

import app.appliance.ApplianceLabelResolver
import app.appliance.HomePrilaBexMapper
import com.telvivel.welvirix.app.hcpersist.appliances.di.persistenceAppliancesDIModule
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUCImpl
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider

/**
 * The five bare get() calls take their types from the constructor parameters, so each of those
 * types must be bound in the container or resolution fails.
 */
@JvmField
val persistenceAppliancesDI = persistenceAppliancesDIModule(
    getHomePrilaBexTrackingContextDataUC = { HomePrilaBexMapper() },
    getLocalizedHomeApplianceByTypeUC = {
        ApplianceLabelResolver(
            resourceHelperProvider = get<ResourceHelperProvider>()
        )
    },
    isMediaStoreSupportedUC = {
        IsMediaStoreSupportedUCImpl(
            getApplianceGroupUC = get(),
            isPropertyAvailableUC = get(),
            isListAvailableUC = get(),
            isFeatureToggleEnabledUC = get(),
            isDemoApplianceUC = get()
        )
    }
)
