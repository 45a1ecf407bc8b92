package com.telvivel.welvirix.app.ui2019.profile.overview

import android.os.Bundle

import androidx.navigation.NavDirections

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.qrscanner.QrScannerValidator
import com.telvivel.welvirix.app.services.rest.data.ApplianceDocumentRestData
import com.telvivel.welvirix.app.services.rest.mapping.documents.DocumentType
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType
import com.telvivel.welvirix.app.ui2019.generic_fragments.LocationOrBluetoothRequestType
import com.telvivel.welvirix.app.ui2019.info.data.InfoModelExtracted
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceControl
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeatures
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import com.telvivel.welvirix.shared.navigation.navigationdirections.AutomaticVitaFreshNavTarget
import com.telvivel.welvirix.shared.navigation.navigationdirections.CleaningRobotNavTarget
import com.telvivel.welvirix.shared.navigation.navigationdirections.ModuleApplianceControlNavTarget
import com.telvivel.welvirix.shared.navigation.navigationdirections.SubmitFeedbackNavTarget

/**
 * The private constructor plus companion-only members mean this class is never instantiated.
 * Callers use it as ProfileOverviewDirections.toX().
 */
class ProfileOverviewDirections private constructor() {

    // Global actions are delegated to the app-wide graph directions; only the detailed settings action is local.
    companion object {
        /**
         * Default values in these wrappers are applied by Kotlin before delegation. A caller that
         * omits an argument gets the value written here, even if NavGraphDirections declares a
         * different default.
         */
        fun toApplianceDash(haIdentifier: String, cameFromDash: Boolean): NavDirections = NavGraphDirections.toApplianceDash(haIdentifier, cameFromDash)

        fun toHome(): NavDirections = NavGraphDirections.toHome()

        /**
         * Every parameter is optional, so calling with no arguments is allowed and passes nulls
         * and false through unchanged.
         */
        fun toApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.toApplianceDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * This has the same parameters and defaults as toApplianceDiscovery but delegates to a
         * different graph action. Keep the two signatures in step if either changes.
         */
        fun toDiscoveryWithOptions(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.toDiscoveryWithOptions(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections = NavGraphDirections.toInfoContent(title, contentText, contentFilePath, shareAvailable)

        fun toWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections = NavGraphDirections.toWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections = NavGraphDirections.toInfoModels(infoModels)

        fun toFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
            NavGraphDirections.toFmfSettings(haIdentifier, isSettings, scrollToFmfKey)

        fun toSectionFavorites(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.toSectionFavorites(haIdentifier, sectionId, favoriteId)

        fun toFavoriteSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            NavGraphDirections.toFavoriteSection(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toApplianceMaintenance(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceMaintenance(haIdentifier)

        fun toCalneTec(haIdentifier: String): NavDirections = NavGraphDirections.toCalneTec(haIdentifier)

        fun toApplianceLight(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceLight(haIdentifier)

        fun toApplianceSound(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceSound(haIdentifier)

        fun toApplianceOverview(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.toApplianceOverview(haIdentifier, showStatusOnly)

        fun toApplianceWifi(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceWifi(haIdentifier)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.toLocationOrBluetoothRequest(requestType)

        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.toPodSettings(selectedPodId, haIdentifier)

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.toAutomaticVitaFresh(target)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.toCleaningRobot(target)

        fun toAdjustItem(haId: String, type: AdjustableItemType): NavDirections = NavGraphDirections.toAdjustItem(haId, type)

        fun toApplianceRecipes(haId: String): NavDirections = NavGraphDirections.toApplianceRecipes(haId)

        /**
         * This goes through the app-wide graph, unlike the local detailed settings action further
         * down, which carries the same three values.
         */
        fun newProfileSettingsAction(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections = NavGraphDirections.newProfileSettingsAction(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.toPreselectedAppliance(
                preselectedHomeApplianceId
            )

        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections =
            NavGraphDirections.toQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.toModuleApplianceControl(target)

        /**
         * When no pod is chosen, -1 is forwarded as is; no other value stands in for an absent
         * selection here.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections = NavGraphDirections.toPodSelection(haIdentifier, selectedPodId)

        fun toStart(): NavDirections = NavGraphDirections.toStart()

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections = NavGraphDirections.toNotificationSettings(cameFromNotificationSettings)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections = NavGraphDirections.toSubmitFeedback(target)

        fun toTeaser(teaserPlacement: String): NavDirections = NavGraphDirections.toTeaser(teaserPlacement)

        /**
         * Only features has no default besides the two strings. Omitting the last two always
         * yields SYNCHRONOUS and DEFAULT.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections = NavGraphDirections.toApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toRegistration(): NavDirections = NavGraphDirections.toRegistration()

        fun toApplianceWater(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceWater(haIdentifier)

        fun toApplianceEnergy(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceEnergy(haIdentifier)

        fun toNewsletter(): NavDirections = NavGraphDirections.toNewsletter()

        fun toApplianceTypeSetup(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
            NavGraphDirections.toApplianceTypeSetup(identifier, applianceType, discoveryResult)

        fun toApplianceHelp(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceHelp(haIdentifier)

        fun toTermsOfUse(): NavDirections = NavGraphDirections.toTermsOfUse()

        fun toPrivacy(): NavDirections = NavGraphDirections.toPrivacy()

        fun toSupport(): NavDirections = NavGraphDirections.toSupport()

        fun toApplianceSchedule(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceSchedule(haIdentifier)

        fun toAbout(): NavDirections = NavGraphDirections.toAbout()

        fun toLicenses(): NavDirections = NavGraphDirections.toLicenses()

        fun toPositionSettings(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.toPositionSettings(haIdentifier, position)

        fun toPositionSelection(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.toPositionSelection(haIdentifier, position)

        fun toApplianceNotes(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceNotes(haIdentifier)

        fun toCommunity(): NavDirections = NavGraphDirections.toCommunity()

        fun toDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections = NavGraphDirections.toDocuments(applianceDocumentsArray, documentType)

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.toApplianceStatus(haIdentifier, showStatusOnly)

        fun toApplianceTimer(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceTimer(haIdentifier)

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections = NavGraphDirections.toMcpItem(haIdentifier, mcpItemIdentifier)

        fun toApplianceProgram(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceProgram(haIdentifier)

        fun toApplianceSupport(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceSupport(haIdentifier)

        fun toApplianceSettings(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceSettings(haIdentifier)

        fun newProfileOverview() : NavDirections {
            return NavGraphDirections.newProfileOverview()
        }

        /**
         * This takes the same arguments as newProfileSettingsAction but builds a local action
         * rather than delegating. The two must not be swapped without checking that the caller's
         * current destination declares this action.
         */
        fun actionProfileSettingsFragmentToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections = ActionProfileSettingsFragmentToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
    }

    /**
     * Being a data class, two instances with the same three values are equal and hash alike. Being
     * private, instances only come from actionProfileSettingsFragmentToProfileDetailedSettings,
     * which keeps construction in one place.
     */
    private data class ActionProfileSettingsFragmentToProfileDetailedSettings(
        val profileSettingsType: Int,
        val haIdentifier: String? = null,
        val cameFromNotificationCenter: Boolean = false
    ) : NavDirections {

        /**
         * The action id is resolved from the current destination when navigating, so these
         * directions only work where this action is declared. Elsewhere, NavController.navigate
         * throws IllegalArgumentException instead of silently doing nothing.
         */
        override val actionId = R.id.action_profileSettingsFragment_to_profileDetailedSettings

        /**
         * A fresh Bundle is built on every read, so changes a caller makes to a returned Bundle
         * never reach later reads or the navigation itself.
         */
        override val arguments: Bundle
            get() = Bundle().also {
                // These keys must match the argument names declared for the target destination in
                // the navigation graph. Renaming a key here or there without the other makes the
                // destination read its default or null instead.
                it.putInt("profileSettingsType", profileSettingsType)
                // A null haIdentifier is stored as an explicit null under the key, not left out. A
                // receiver reading the string gets null either way, but containsKey reports true.
                it.putString("haIdentifier", haIdentifier)
                it.putBoolean("cameFromNotificationCenter", cameFromNotificationCenter)
            }
    }
}
