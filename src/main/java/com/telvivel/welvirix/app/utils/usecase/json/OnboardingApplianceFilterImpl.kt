/*
 * Answers whether an appliance type appears in any onboarding setting. It re-reads the settings
 * JSON through the injected use case on every call and scans the entries until the first match.
 */
package com.telvivel.welvirix.app.utils.usecase.json

import com.telvivel.welvirix.app.utils.usecase.json.data.onboarding.OnboardingSetting

class OnboardingApplianceFilterImpl(
    private val readOnboardingSettingsJsonUC: ReadOnboardingSettingsJsonUC
) : OnboardingApplianceFilter {

    private fun matchesApplianceType(
        setting: OnboardingSetting,
        applianceType: String
    ): Boolean {
        // Membership is an equality match on the whole type string, with no partial matching.
        return setting.homeApplianceTypes.contains(applianceType)
    }

    override fun isOnboardingAppliance(
        applianceType: String
    ): Boolean {
        // If the read fails (null) or the data list is null, the list becomes empty, so the answer
        // is false.
        val settings = readOnboardingSettingsJsonUC.execute()?.data ?: listOf()

        // The return exits isOnboardingAppliance from inside the inline forEach, stopping at the
        // first setting that lists the type.
        settings.forEach { setting -> if(matchesApplianceType(setting, applianceType)) return true }

        return false
    }
}
