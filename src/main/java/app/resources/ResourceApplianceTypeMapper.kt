/*
 * Implements ApplianceTypeMapper by returning getApplianceTypeName for the type. It reads this
 * from a ResourceHelper fetched from the provider on each call.
 */
package app.resources

import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider

class ResourceApplianceTypeMapper(
    private val resourceHelperProvider: ResourceHelperProvider
) : ApplianceTypeMapper {
    override fun mapApplianceType(type: String): String {
        return resourceHelperProvider.getResourceHelper().getApplianceTypeName(type)
    }
}
