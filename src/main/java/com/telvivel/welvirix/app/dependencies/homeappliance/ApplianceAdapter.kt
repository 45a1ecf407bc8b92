/*
 * Lets the appliance module read appliance names from the persistence layer's alias use case,
 * either once or as an observed stream, always keyed by the home appliance id.
 */
package com.telvivel.welvirix.app.dependencies.homeappliance

import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceAliasUC
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import applianceusecases.GetApplianceAliasUseCase

internal class ApplianceAdapter(
    private val delegate: GetApplianceAliasUC
) :
    GetApplianceAliasUseCase {
    /**
     * Returns whatever alias the delegate has for the id, with no local default or caching.
     */
    override fun getApplianceName(homeApplianceId: String) =
        delegate.getAlias(homeApplianceId)

    override fun observeApplianceName(homeApplianceId: String) =
        delegate.observeAlias(homeApplianceId).asFlow()
}
