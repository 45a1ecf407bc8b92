package com.telvivel.welvirix.app.ui2019.appliances.settings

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

/** Navigation actions reachable from the appliance settings screen. */
class ApplianceSettingsNavigation private constructor() {

    /**
     * All directions live in this named companion, and the private constructor means the outer
     * class is never built. Each function only builds a NavDirections value; nothing navigates
     * until a NavController receives it.
     */
    companion object ApplianceSettingsDirections {

        /**
         * sectionId and favoriteId are both optional and passed through as null when omitted.
         */
        fun toFavoriteSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.toFavoriteSection(haIdentifier, sectionId, favoriteId)

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.toAutomaticVitaFresh(target)

        /**
         * Same parameters as toPairingDiscovery but a different graph action. Pick by destination,
         * not by signature.
         */
        fun toApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null,
                                 pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections =
            NavGraphDirections.toApplianceDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toCalneTec(haIdentifier: String): NavDirections = NavGraphDirections.toCalneTec(haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.toCleaningRobot(target)

        fun toApplianceSettings(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.toApplianceSettings(haIdentifier, cameFromDash)

        fun toSettingsHome(): NavDirections = NavGraphDirections.toSettingsHome()

        /**
         * The title is an Int, not display text. Either contentText or contentFilePath may be
         * supplied; both default to null.
         */
        fun toContentPage(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections =
            NavGraphDirections.toContentPage(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceSpecificSettings(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceSpecificSettings(haIdentifier)

        fun toApplianceProgramSettings(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceProgramSettings(haIdentifier)

        fun toStatusSettings(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.toStatusSettings(haIdentifier, showStatusOnly)

        fun toStatusView(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.toStatusView(haIdentifier, showStatusOnly)

        fun toApplianceDetails(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceDetails(haIdentifier)

        fun toAddAppliance(): NavDirections = NavGraphDirections.toAddAppliance()

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections = NavGraphDirections.toInfoModels(infoModels)

        /**
         * All three flags default to false, so a plain call only passes the url.
         */
        fun toWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections =
            NavGraphDirections.toWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun toApplianceHelp(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceHelp(haIdentifier)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections = NavGraphDirections.toLocationOrBluetoothRequest(requestType)

        fun toApplianceConnection(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceConnection(haIdentifier)

        /**
         * When no pod is given, -1 is passed on as the selected id.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.toPodSelection(haIdentifier, selectedPodId)

        /**
         * This is the one direction not taken from NavGraphDirections. It uses a local action id,
         * so it resolves only where that action is declared in the graph, unlike the global
         * directions above.
         */
        fun toFlexSpraySettings(haIdentifier: String): NavDirections = ActionApplianceSettingsFragmentToFlexSpraySettingsFragment(haIdentifier)

        fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.toAdjustableItem(haId, type)

        fun toAppTutorial(): NavDirections = NavGraphDirections.toAppTutorial()

        fun toWelcome(): NavDirections = NavGraphDirections.toWelcome()

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections = NavGraphDirections.toNotificationSettings(cameFromNotificationSettings)

        fun toAppliancePage(haIdentifier: String): NavDirections = NavGraphDirections.toAppliancePage(haIdentifier)

        fun toApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
            NavGraphDirections.toApplianceDocuments(applianceDocumentsArray, documentType)

        fun toFeedbackSurvey(): NavDirections = NavGraphDirections.toFeedbackSurvey()

        /**
         * With no arguments, discoveryResult, vib and pseudoVib are null and both flags are false.
         */
        fun toPairingDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null,
                               pseudoVib: String? = null, skipDemoAppliances: Boolean = false,
                               goingBackFromWebGuide: Boolean = false): NavDirections =
            NavGraphDirections.toPairingDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections = NavGraphDirections.toMcpItem(haIdentifier, mcpItemIdentifier)

        fun toCalneTecPage(haIdentifier: String): NavDirections = NavGraphDirections.toCalneTecPage(haIdentifier)

        fun toTermsOfUse(): NavDirections = NavGraphDirections.toTermsOfUse()

        fun toApplianceAbout(haId: String): NavDirections = NavGraphDirections.toApplianceAbout(haId)

        /**
         * The pod id comes before haIdentifier here, the reverse of toPodSelection. Named
         * arguments avoid swapping them.
         */
        fun toPodStatus(selectedPodId: Int, haIdentifier: String): NavDirections = NavGraphDirections.toPodStatus(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike most flags here, which default to false.
         */
        fun toFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
            NavGraphDirections.toFmfSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * haIdentifier may be null, so this route also works without a selected appliance.
         */
        fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections =
            NavGraphDirections.toProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toHelpCenter(): NavDirections = NavGraphDirections.toHelpCenter()

        fun toNotifications(): NavDirections = NavGraphDirections.toNotifications()

        fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

        /**
         * Every argument is optional; a bare call passes a null validator and scanId and turns off
         * both flags.
         */
        fun toQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false,
                        allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections =
            NavGraphDirections.toQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun toTeaser(teaserPlacement: String): NavDirections = NavGraphDirections.toTeaser(teaserPlacement)

        fun toDeviceSetup(): NavDirections = NavGraphDirections.toDeviceSetup()

        fun toOnboarding(): NavDirections = NavGraphDirections.toOnboarding()

        fun toApplianceFavorite(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.toApplianceFavorite(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toPositionSettings(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.toPositionSettings(haIdentifier, position)

        fun toModuleControl(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.toModuleControl(target)

        fun toPositionDetails(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.toPositionDetails(haIdentifier, position)

        /**
         * Unless overridden, values are changed in SYNCHRONOUS mode with ApplianceControl.DEFAULT.
         */
        fun toApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                               applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections =
            NavGraphDirections.toApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toApplianceSupport(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceSupport(haIdentifier)

        fun toQuareTix(preselectedHomeApplianceId: String? = null): NavDirections = NavGraphDirections.toQuareTix(preselectedHomeApplianceId)

        fun toApplianceInstructions(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceInstructions(haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections = NavGraphDirections.toSubmitFeedback(target)

        fun toApplianceWarnings(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceWarnings(haIdentifier)

        fun toApplianceStatus(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceStatus(haIdentifier)

        fun toApplianceConfig(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceConfig(haIdentifier)

        fun toApplianceHistory(haIdentifier: String): NavDirections = NavGraphDirections.toApplianceHistory(haIdentifier)

        /**
         * identifier and applianceType are required, while discoveryResult stays null unless
         * provided.
         */
        fun toApplianceTypeSelection(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
            NavGraphDirections.toApplianceTypeSelection(identifier, applianceType, discoveryResult)
    }

    /**
     * Being a data class, two instances with the same haIdentifier are equal.
     */
    private data class ActionApplianceSettingsFragmentToFlexSpraySettingsFragment(val haIdentifier: String) : NavDirections {
        /**
         * This id must exist in the generated R class, so renaming the action in the navigation
         * XML breaks compilation here.
         */
        override val actionId: Int = R.id.actionApplianceSettingsFragmentToFlexSpraySettingsFragment
        /**
         * The bundle key must match the destination's argument name exactly. A mismatch fails
         * silently and the destination sees no haIdentifier. A new Bundle is built on every read.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("haIdentifier", haIdentifier) }
    }
}
