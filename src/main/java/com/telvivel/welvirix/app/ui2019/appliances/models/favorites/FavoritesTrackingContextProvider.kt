/*
 * Builds analytics maps for favorites by copying the appliance model's analytics map into a
 * mutable map and then adding program details. The general variant merges in the program map, the
 * selected program key and an optional color. The command variant adds the program read from a
 * command string.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import com.telvivel.welvirix.app.modules.homeappliance.CommandDescriptionFormatter
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.hcpservice.logger.log

@RuntimeAnnotation
open class FavoritesTrackingContextProvider {

    open fun provideTrackingContextData(
        homeApplianceModel: ApplianceModel?,
        favoriteColor: String? = null
    ): Map<String, Any>? {

        // A null model or a null analytics map gives a null result, and every later write is then
        // skipped because each one goes through trackingData?.
        val trackingData = homeApplianceModel?.analyticsDataProvider?.toAnalyticsMap()?.toMutableMap()

        homeApplianceModel?.programRepository?.programsMap?.let {
            trackingData?.putAll(it)
        }

        // This runs after putAll, so it replaces any value for the same key that came from the
        // program map.
        homeApplianceModel?.programRepository?.selectedProgram?.key?.let {
            trackingData?.set("BSH.Common.Root.SelectedProgram", it)
        }

        favoriteColor?.let {
            trackingData?.set("SELECTED_COLOR", it)
        }

        return trackingData
    }

    open fun provideTrackingContextDataForCommand(
        homeApplianceModel: ApplianceModel?,
        commandString: String?
    ): Map<String, Any>? {

        val trackingData = homeApplianceModel?.analyticsDataProvider?.toAnalyticsMap()?.toMutableMap()

        commandString?.let {
            // The warning is only logged when no program can be read from the command
            val program = CommandDescriptionFormatter.extractFeatureKey(commandString)
            // A command with no readable program leaves the map without a selected program key
            // instead of failing.
            if (program != null) {
                trackingData?.set("BSH.Common.Root.SelectedProgram", program)
            } else {
                log.warn("There is no 'program' available in the given commandString to be tracked for the current favorite")
            }
        }

        return trackingData
    }
}
