/*
 * Resolves an appliance's display alias. It uses the stored alias when present and otherwise the
 * localized appliance type name. It returns an empty string when the repository has no such
 * appliance.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import app.appliance.repository.ApplianceRepository
import rx.Observable

class GetApplianceAliasUCImpl(
    private val applianceRepo: ApplianceRepository,
    private val getLocalizedApplianceTypeUC: GetLocalizedApplianceTypeUC,
) : GetApplianceAliasUC {

    override fun getAlias(homeApplianceId: String): String {
        val appliance = applianceRepo[homeApplianceId]
        return if (appliance != null) {
            appliance.alias ?: getLocalizedApplianceTypeUC.getLocalizedApplianceType(homeApplianceId)
        } else ""
    }

    /**
     * The alias is worked out again on every repository emission, and equal consecutive values are
     * not filtered out.
     */
    override fun observeAlias(homeApplianceId: String): Observable<String> =
        applianceRepo.observeAppliance(homeApplianceId).map { appliance ->
            if (appliance != null) {
                appliance.alias ?: getLocalizedApplianceTypeUC.getLocalizedApplianceType(homeApplianceId)
            } else ""
        }
}
