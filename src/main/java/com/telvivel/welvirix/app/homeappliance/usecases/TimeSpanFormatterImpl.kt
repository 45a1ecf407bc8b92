/*
 * Formats time spans through the unit formatting of the appliance model that the module manager
 * finds for the id, following the same lookup as the percent formatter.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.utils.providers.ModuleManagerProvider
import com.telvivel.welvirix.hcpservice.ValueType

class TimeSpanFormatterImpl(private val moduleManagerProvider: ModuleManagerProvider) : TimeSpanFormatter {
    private fun findUnitConverter(homeApplianceId: String): UnitFormatting? =
            moduleManagerProvider.getModuleManager().getModuleByHaId(homeApplianceId)?.homeApplianceModel?.unitFormatting

    /**
     * Yields null when the module, its model or its unit formatting is missing. Otherwise the time
     * is passed on unchanged with the TIME_SPAN type.
     */
    override fun formatTimeSpan(homeApplianceId: String, time: Number?, shortFormat: Boolean): String? =
        findUnitConverter(homeApplianceId)?.formatUnitValue(time, ValueType.TIME_SPAN, shortFormat)
}
