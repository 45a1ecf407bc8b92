package com.telvivel.welvirix.app.utils.providers

import android.content.Context
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.modules.manager.HomeApplianceModuleManager
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController

/**
 * Builds version and debugging information.
 */
interface VersionInfoProvider {

    /**
     * Builds the version information, extended by the appliance owner and the debug info of all modules
     * when the account has owner details.
     * @param account Account the information is built for
     * @param resourceHelper Resource helper to get the messages and the app version
     * @param context Context to get the app version
     * @param moduleManager Source of the current modules
     * @return the version information
     */
    fun buildVersionInfo(
        account: Account?,
        resourceHelper: ResourceHelper,
        context: Context,
        moduleManager: HomeApplianceModuleManager
    ): String? {
        // This base line is always returned. The store name is the fixed "appStore", and the last
        // argument is RestClient's current cloud version.
        var versionInfo = resourceHelper.getFormattedString(
            R.string.settings_information_version_information_label,
            "appStore",
            resourceHelper.getAppVersionWithCode(context),
            RestClient.cloudVersion.get()
        )
        // Owner name and module debug info are appended only when owner details exist. Without
        // them, only the base line is returned.
        if (account?.user() != null) {
            val primaryOwnerName = account.user().firstName
            val secondaryOwnerName = account.user().lastName
            // The primary owner wins. The secondary owner is used only if the primary is null or
            // empty; with neither, no owner line is added.
            val applianceOwnerInfo = if (!primaryOwnerName.isNullOrEmpty())
                resourceHelper.getFormattedString(
                    R.string.settings_information_version_information_appliance_owner_label,
                    primaryOwnerName
                ) else if (!secondaryOwnerName.isNullOrEmpty())
                resourceHelper.getFormattedString(
                    R.string.settings_information_version_information_appliance_owner_label,
                    secondaryOwnerName
                ) else null
            applianceOwnerInfo?.let { versionInfo += applianceOwnerInfo }
            // Debug info is appended directly, with no separator, in the manager's module order.
            for (module in moduleManager.getAllModules<HomeApplianceController<*>>()) {
                versionInfo += module.debugInfo
            }
        }
        return versionInfo
    }
}
