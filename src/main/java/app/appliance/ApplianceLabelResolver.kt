/*
 * Looks up an appliance type's display name, reading the provider's resourceHelper on every call
 * rather than keeping it.
 */
package app.appliance

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import calnetec.ApplianceTypeNameResolver
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider

/**
 * Resolves an appliance type to its display name.
 */
class ApplianceLabelResolver(private val resourceHelperProvider: ResourceHelperProvider) : ApplianceTypeNameResolver {
    /**
     * The type string is passed on unchanged, with no fallback for unknown types.
     */
    override fun resolveDisplayName(applianceType: String): String = resourceHelperProvider.resourceHelper.getApplianceTypeName(applianceType)
}
