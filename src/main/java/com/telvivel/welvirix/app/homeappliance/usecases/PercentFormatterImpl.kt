/*
 * Formats percent values through the unit formatting of the appliance model that the module
 * manager finds for the id.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.utils.providers.ModuleManagerProvider
import com.telvivel.welvirix.hcpservice.ValueType

class PercentFormatterImpl(private val moduleManagerProvider: ModuleManagerProvider) : PercentFormatter {
    private fun findUnitConverter(homeApplianceId: String): UnitFormatting? =
            moduleManagerProvider.getModuleManager().getModuleByHaId(homeApplianceId)?.homeApplianceModel?.unitFormatting

    /**
     * Returns null when no module, model or unit formatting exists for the id. Otherwise the
     * value, even a null one, is passed on with the PERCENT type.
     */
    override fun formatPercent(homeApplianceId: String, value: Double?, shortFormat: Boolean): String? =
            findUnitConverter(homeApplianceId)?.formatUnitValue(value, ValueType.PERCENT, shortFormat)
}
