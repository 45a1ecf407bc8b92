/*
 * Turns a timestamp into a minutes-ago app value. The appliance model is looked up in the
 * appliance model repository rather than through the module manager.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import app.appvalues.toAppValue
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.utils.providers.ApplianceModelRepositoryProvider
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import java.util.Calendar

class TimeStampFormatterImpl(private val homeApplianceModelRepoProvider: ApplianceModelRepositoryProvider) : TimeStampFormatter {
    private fun findUnitConverter(homeApplianceId: String): UnitFormatting? =
            homeApplianceModelRepoProvider.getApplianceModelRepository().getHomeApplianceModule(homeApplianceId)
                    ?.homeApplianceModel?.unitFormatting

    override fun formatTimeStamp(haId: String, currentTime: Calendar, timeStamp: Long?): StringAppValue? =
            when (timeStamp) {
                // A null or zero timestamp returns null before any lookup. If no converter is
                // found, formatMinutesAgo is skipped and its null result is passed to toAppValue.
                null, 0L -> null
                else -> findUnitConverter(haId)?.formatMinutesAgo(currentTime, timeStamp).toAppValue()
            }
}
