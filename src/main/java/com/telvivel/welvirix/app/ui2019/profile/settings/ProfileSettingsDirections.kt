package com.telvivel.welvirix.app.ui2019.profile.settings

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
 * Holds the navigation actions that start from the profile settings screen. The private
 * constructor means callers only use the companion functions.
 */
class ProfileSettingsDirections private constructor() {
    /**
     * The one action defined locally rather than taken from NavGraphDirections. It is private and
     * reachable only through toProfileDetailedSettings. As a data class, two instances with the
     * same three arguments are equal.
     */
    private data class ActionPasswordChangeSettingFragmentToProfileDetailedSettings(
        val profileSettingsType: Int,
        val haIdentifier: String? = null,
        val cameFromNotificationCenter: Boolean = false
    ) : NavDirections {
        /**
         * NavController.navigate throws IllegalArgumentException if this action id is not defined
         * for the current destination. So this direction is only valid while the profile settings
         * screen is the current destination.
         */
        override val actionId: Int = R.id.action_passwordChangeSettingFragment_to_profileDetailedSettings

        /**
         * A new Bundle is built on every read, so changing the returned Bundle does not affect
         * later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These keys must match the argument names the target destination declares, or the
                // values are not delivered under the expected names.
                result.putInt("profileSettingsType", this.profileSettingsType)
                // A null haIdentifier is still written under its key, and reading it back with
                // getString returns null.
                result.putString("haIdentifier", this.haIdentifier)
                result.putBoolean("cameFromNotificationCenter", this.cameFromNotificationCenter)
                return result
            }
    }

    /**
     * Apart from toProfileDetailedSettings, every function passes its arguments unchanged to
     * NavGraphDirections. The default values are fixed here and always passed explicitly, so they
     * do not follow any defaults declared in NavGraphDirections.
     */
    companion object {
        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.toAutomaticVitaFresh(target)

        fun toApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            NavGraphDirections.toApplianceDiscovery(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        fun toApplianceDetails(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceDetails(haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.toCleaningRobot(target)

        fun toApplianceSettings(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.toApplianceSettings(haIdentifier, cameFromDash)

        fun toDashboard(): NavDirections =
            NavGraphDirections.toDashboard()

        fun toInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections =
            NavGraphDirections.toInfoContent(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceSetup(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceSetup(haIdentifier)

        fun toCalneTec(haIdentifier: String): NavDirections =
            NavGraphDirections.toCalneTec(haIdentifier)

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.toApplianceStatus(haIdentifier, showStatusOnly)

        fun toApplianceStatusOverview(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.toApplianceStatusOverview(haIdentifier, showStatusOnly)

        fun toApplianceHelp(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceHelp(haIdentifier)

        fun toLegalNotices(): NavDirections =
            NavGraphDirections.toLegalNotices()

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.toInfoModels(infoModels)

        fun toWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections =
            NavGraphDirections.toWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun toApplianceSupport(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceSupport(haIdentifier)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.toLocationOrBluetoothRequest(requestType)

        fun toApplianceConnectionHelp(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceConnectionHelp(haIdentifier)

        /**
         * When the caller omits selectedPodId, -1 is passed on explicitly.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.toPodSelection(haIdentifier, selectedPodId)

        fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.toAdjustableItem(haId, type)

        fun toAppSettings(): NavDirections =
            NavGraphDirections.toAppSettings()

        fun toAbout(): NavDirections =
            NavGraphDirections.toAbout()

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.toNotificationSettings(cameFromNotificationSettings)

        fun toApplianceProgram(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceProgram(haIdentifier)

        fun toApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
            NavGraphDirections.toApplianceDocuments(applianceDocumentsArray, documentType)

        fun toPrivacyPolicy(): NavDirections =
            NavGraphDirections.toPrivacyPolicy()

        /**
         * Takes the same arguments as toApplianceDiscovery but goes through a different action.
         * Which one to call depends on the action needed, not the arguments.
         */
        fun toApplianceDiscoveryFromWebGuide(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            NavGraphDirections.toApplianceDiscoveryFromWebGuide(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            NavGraphDirections.toMcpItem(haIdentifier, mcpItemIdentifier)

        fun toApplianceConnection(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceConnection(haIdentifier)

        fun toTermsOfUse(): NavDirections =
            NavGraphDirections.toTermsOfUse()

        fun toApplianceWifi(haId: String): NavDirections =
            NavGraphDirections.toApplianceWifi(haId)

        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.toPodSettings(selectedPodId, haIdentifier)

        /**
         * Unlike most flags here, isSettings defaults to true, so callers must pass false to turn
         * it off.
         */
        fun toApplianceFeatures(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
            NavGraphDirections.toApplianceFeatures(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * Uses the graph-level action. toProfileDetailedSettings takes the same three arguments
         * but uses the local action defined in this class.
         */
        fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections =
            NavGraphDirections.toProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toLogin(): NavDirections =
            NavGraphDirections.toLogin()

        fun toHelp(): NavDirections =
            NavGraphDirections.toHelp()

        fun toWelcome(): NavDirections =
            NavGraphDirections.toWelcome()

        /**
         * Every argument is optional, so a call with no arguments passes a null validator, a null
         * scanId and false for both flags.
         */
        fun toQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections =
            NavGraphDirections.toQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun toTeaser(teaserPlacement: String): NavDirections =
            NavGraphDirections.toTeaser(teaserPlacement)

        fun toOnboarding(): NavDirections =
            NavGraphDirections.toOnboarding()

        fun toRegistration(): NavDirections =
            NavGraphDirections.toRegistration()

        fun toFavorite(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.toFavorite(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toApplianceSection(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.toApplianceSection(haIdentifier, position)

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.toModuleApplianceControl(target)

        fun toApplianceSectionPosition(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.toApplianceSectionPosition(haIdentifier, position)

        /**
         * Omitted arguments become ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT.
         */
        fun toApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections =
            NavGraphDirections.toApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toApplianceMaintenance(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceMaintenance(haIdentifier)

        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.toPreselectedAppliance(preselectedHomeApplianceId)

        fun toApplianceHistory(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceHistory(haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.toSubmitFeedback(target)

        fun toApplianceStart(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceStart(haIdentifier)

        fun toApplianceStop(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceStop(haIdentifier)

        fun toApplianceAlerts(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceAlerts(haIdentifier)

        fun toApplianceEnergy(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceEnergy(haIdentifier)

        fun toApplianceSetupFlow(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
            NavGraphDirections.toApplianceSetupFlow(identifier, applianceType, discoveryResult)

        /**
         * The only function that does not go through NavGraphDirections. It builds the local
         * action defined above, so it depends on that action id being available from the current
         * destination.
         */
        fun toProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections =
                ActionPasswordChangeSettingFragmentToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toFavoriteSelection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.toFavoriteSelection(haIdentifier, sectionId, favoriteId)
    }
}
