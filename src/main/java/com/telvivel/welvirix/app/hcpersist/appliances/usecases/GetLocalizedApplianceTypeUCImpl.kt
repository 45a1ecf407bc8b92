/*
 * Turns an appliance's raw type into a display name. It asks the type use case for the type and
 * passes any non-null type to ApplianceTypeNameResolver.resolveDisplayName. When the type is null,
 * it returns DEFAULT_TYPE_NAME instead.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import calnetec.ApplianceTypeNameResolver
import rx.Observable

class GetLocalizedApplianceTypeUCImpl(private val getApplianceTypeUC: GetApplianceTypeUseCase,
                                      private val getLocalizedHomeApplianceByTypeUC: ApplianceTypeNameResolver) : GetLocalizedApplianceTypeUC {
    override fun getLocalizedApplianceType(homeApplianceId: String): String = getApplianceTypeUC.getApplianceType(homeApplianceId)
        ?.let { getLocalizedHomeApplianceByTypeUC.resolveDisplayName(it) }
        ?: DEFAULT_TYPE_NAME

    /**
     * Applies the same null-to-fallback rule to each emitted type, so a missing appliance emits
     * "Appliance" rather than null.
     */
    override fun observeLocalizedApplianceType(homeApplianceId: String): Observable<String> =
        getApplianceTypeUC.observeType(homeApplianceId).map { applianceType: String? ->
            applianceType
                ?.let { getLocalizedHomeApplianceByTypeUC.resolveDisplayName(it) }
                ?: DEFAULT_TYPE_NAME
        }

    companion object {
        // Fallback name when the appliance type is unknown
        private const val DEFAULT_TYPE_NAME = "Appliance"
    }
}
