package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo

/**
 * Provides access to the [HomeApplianceModelRepo] class instance.
 */
interface ApplianceModelRepositoryProvider {

    /**
     * Whether every call returns the same repository instance is left to implementations.
     */
    fun getApplianceModelRepository(): HomeApplianceModelRepo
}
