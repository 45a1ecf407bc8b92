package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo

/**
 * Looks up the repository on every call instead of keeping it.
 */
class ModelRepoProvider : ApplianceModelRepositoryProvider {
    override fun getApplianceModelRepository(): HomeApplianceModelRepo = AppBootstrapper.getInstance().modelRepo
}
